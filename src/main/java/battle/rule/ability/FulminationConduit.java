/*
 * Free ability, active at any time, that adds its unit's current ac value to the owner's available
 * Energy and then kills the unit.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class FulminationConduit extends AbilityRule {

    public FulminationConduit() {};

    @Override
    protected SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    protected boolean isAbilityActive() {
        return true;
    }

    @Override
    protected  List<Effect> eval(DataMap data) {
        // The ac value is read before kill runs, and the Energy gain is applied directly rather
        // than returned; only the kill effects are returned.
        player().resourcesAvailable.inc(Resources.ResourceType.ENERGY, unit().ac());
        List<Effect> effects = Lists.newArrayList();

        effects.addAll(unit().kill(card()));
        return effects;
    }

    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Sacrifice", "Add current Countdown to your current Energy.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
