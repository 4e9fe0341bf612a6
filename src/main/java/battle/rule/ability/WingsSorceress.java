/*
 * Free ability usable while the unit's ac() is zero. It removes the disenchantable effects from
 * the unit on the chosen tile, then returns the effects of resetAc on the user.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;

import java.util.List;

import platform.util.DataMap;

public class WingsSorceress extends AbilityRule {
    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }


    @Override
    protected List<Effect> eval(DataMap data) {
        // Precondition: the chosen tile holds a unit, because its unit() is used directly.
        Unit target = data.tile1(game).unit();
        target.removeDisenchantables();
        return unit().resetAc();
    }


    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Purify", "Remove enchantments and effects from target unit.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
