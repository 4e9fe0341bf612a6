/*
 * Free untargeted ability that, once its unit's ac() is zero, draws one card for the unit's owner
 * and resets the unit's ac value.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class DrawScrollAbility extends AbilityRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        // The draw effects start the returned list and the reset effects are appended after them.
        List<Effect> effects = unit().player().drawCards(1);
        effects.addAll(unit().resetAc());
        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Draw Scroll", "Draw a scroll.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
