/*
 * Groups the rules of one holder by kind while also keeping a combined list in insertion order.
 * Each add overload puts a rule into its kind's list and into the combined list. Modifier rules
 * are also registered with the game at once; onRemove unregisters them and marks the container
 * removed. The main-phase hooks fan out to every rule in insertion order.
 */
package battle.rule;

import battle.Game;
import battle.rule.ability.AbilityRule;
import battle.rule.attack.AttackRule;
import battle.rule.event.EventRule;
import battle.rule.game.GameRule;
import battle.rule.modifier.ModifierRule;
import battle.rule.phase.PhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The rules of one unit, enchantment or persistent rule, split by kind. Modifier rules are also
 * registered in the game until the container is removed.
 */
public class RuleContainer implements IRules {

    /**
     * Used only to register and unregister modifier rules.
     */
    private final Game game;
    /**
     * Every rule in add order, whatever its kind; the main-phase hooks iterate this list.
     */
    private final List<Rule> rules = Lists.newArrayList();
    private final List<AbilityRule> abilityRules = Lists.newArrayList();
    private final List<EventRule> eventRules = Lists.newArrayList();
    private final List<PhaseRule> phaseRules = Lists.newArrayList();
    private final List<GameRule> gameRules = Lists.newArrayList();
    private final List<ModifierRule> modifierRules = Lists.newArrayList();
    private boolean isRemoved;

    public RuleContainer(Game game) {
        this.game = game;
    }

    public void add(AbilityRule rule) {
        abilityRules.add(rule);
        rules.add(rule);
    }

    public void add(EventRule rule) {
        eventRules.add(rule);
        rules.add(rule);
    }

    public void add(PhaseRule rule) {
        phaseRules.add(rule);
        rules.add(rule);
    }

    public void add(GameRule rule) {
        gameRules.add(rule);
        rules.add(rule);
    }

    public void add(ModifierRule rule) {
        modifierRules.add(rule);
        rules.add(rule);
        // Registration happens at add time, so the modifier applies until onRemove unregisters it.
        game.addModifierRule(rule);
    }

    /** All rules in the order they were added, as a new list. */
    public List<Rule> rules() {
        return Lists.newArrayList(rules);
    }

    /**
     * Returns the live list, unlike rules() and eventRules().
     */
    public List<AbilityRule> abilityRules() {
        return abilityRules;
    }

    /** A new list, so rules may be added while the result is iterated. */
    @Override
    public List<EventRule> eventRules() {
        return Lists.newArrayList(eventRules);
    }

    @Override
    public List<PhaseRule> phaseRules(PhaseRule.Phase p) {
        // A new filtered list on each call, keeping add order.
        List<PhaseRule> result = Lists.newArrayList();
        for (PhaseRule r : phaseRules) {
            if (r.phase() == p) {
                result.add(r);
            }
        }
        return result;
    }

    public List<GameRule> gameRules() {
        return gameRules;
    }

    public List<ModifierRule> modifierRules() {
        return modifierRules;
    }

    public boolean hasAttackRule() {
        for (PhaseRule r : phaseRules) {
            if (r instanceof AttackRule) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    /** Unregisters the modifier rules from the game. */
    @Override
    public void onRemove() {
        // The lists are not cleared, so rules() still returns the rules after removal.
        isRemoved = true;
        game.removeModifierRules(modifierRules);
    }

    @Override
    public void onMainBegin(boolean isActiveTurn) {
        // Iterates the copy from rules(), so a rule added during a hook is not called in this
        // pass.
        for (Rule r : rules()) {
            r.onMainBegin(isActiveTurn);
        }
    }

    @Override
    public void onMainEnd(boolean isActiveTurn) {
        for (Rule r : rules()) {
            r.onMainEnd(isActiveTurn);
        }
    }
}
