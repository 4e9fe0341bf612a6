/*
 * Base for spells that stay in play. Casting needs no tile selection; it builds a fresh rule
 * container for the card, puts the round counter into it, and then lets the subclass add its own
 * rules. Removal later tears down that whole container at once.
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.rule.IRules;
import battle.rule.RuleContainer;
import battle.rule.RuleFactory;
import battle.rule.persistent.duration.RemoveAfterRounds;
import battle.rule.spell.SpellRule;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public abstract class PersistentRule extends SpellRule {
    public static int Infinity = Integer.MAX_VALUE;

    protected RuleContainer ruleContainer;
    private final RemoveAfterRounds removeRule;

    public PersistentRule(int rounds) {
        // The counter is created once per instance, while the container is rebuilt on each
        // evaluation.
        removeRule = new RemoveAfterRounds(rounds, this);
    }

    @Override
    protected SelectableTiles selectableTiles() {
        return noSel();
    }

    @Override
    protected final List<Effect> evaluate(DataMap data) {
        // ruleContainer is assigned only here, so getRules and onRemove expect evaluate to have
        // run first.
        ruleContainer = RuleFactory.createRulesFor(game, card(), null);
        ruleContainer.add(removeRule);
        return eval(data);
    }

    @Override
    protected abstract List<Effect> eval(DataMap data);

    protected RemoveAfterRounds getRemovalRule() {
        return removeRule;
    }

    public int getRoundsLeft() {
        return removeRule.getRoundsLeft();
    }

    public void modifyRoundsLeft(int amount) {
        removeRule.modifyAc(amount);
    }

    public final void onRemove() {
        ruleContainer.onRemove();
    }

    public IRules getRules() {
        return ruleContainer;
    }
}
