package battle.rule.modifier;

import battle.Unit;

/**
 * Base for trait-flag modifiers: the modifier applies to every unit, an input of 1 stays 1, and
 * any other input becomes 1 or 0 depending on isActive.
 */
public abstract class ConditionalTraitModifier extends ModifierRule {

    public enum ConditionalTrait {

        Dominion
    }

    @Override
    public boolean appliesTo(Unit other) {
        return true;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        if (val == 1)
            return 1;

        return isActive(other, type, attr) ? 1 : 0;

    }

    protected abstract boolean isActive(Unit other, ModifierType type, ModifierAttributes attr);

}
