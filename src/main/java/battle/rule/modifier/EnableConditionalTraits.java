/*
 * Switches on the given trait types with no condition: isActive always returns true, so modify
 * always yields 1.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

public class EnableConditionalTraits extends ConditionalTraitModifier {
    private final EnumSet<ModifierType> traits;

    public EnableConditionalTraits(EnumSet<ModifierType> traits) {
        this.traits = traits;
    }

    @Override
    protected boolean isActive(Unit other, ModifierType type, ModifierAttributes attr) {
        return true;
    }

    @Override
    public EnumSet<ModifierType> types() {
        return traits;
    }

}
