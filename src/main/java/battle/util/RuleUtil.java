/*
 * Answers whether rules carry certain abilities. Pillage is found by an instanceof check on event
 * rules. Dominion is found by looking up each rule's description by id and testing whether its
 * display name starts with "Dominion:".
 */
package battle.util;

import battle.rule.IRules;
import battle.rule.Rule;
import battle.rule.RuleContainer;
import battle.rule.event.EventRule;
import battle.rule.event.Pillage;

import platform.model.entity.card.RuleDescEntity;

public class RuleUtil {

    public static boolean hasPillage(final IRules rules) {
        for (EventRule r : rules.eventRules()) {
            if (r instanceof Pillage) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasDominion(final Rule rule) {
        // A rule with no description entry counts as not dominion.
        final RuleDescEntity rde = RuleDescEntity.findByName(rule.id());
        if (rde != null && rde.displayName().startsWith("Dominion:")) {
            return true;
        }

        return false;
    }

    public static boolean hasDominion(final RuleContainer rules) {
        for (Rule rule : rules.rules()) {
            if (hasDominion(rule)) {
                return true;
            }
        }

        return false;
    }
}
