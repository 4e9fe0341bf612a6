/*
 * Raises this unit's attack by its owner's currently available energy, read again on each modify
 * call. For example, 3 energy adds 3.
 */
package battle.rule.modifier;

import battle.Resources;
import battle.Unit;

import java.util.EnumSet;

public class IncApXEnergy extends SelfModifier {

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyAp;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        return val + unit().player().resourcesAvailable.get(Resources.ResourceType.ENERGY);
    }

}
