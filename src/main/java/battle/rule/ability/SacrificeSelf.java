/*
 * Free untargeted ability that, once its unit's ac() is zero, kills its own unit, crediting the
 * kill to this rule's card.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class SacrificeSelf extends AbilityRule{

    public SacrificeSelf() {}

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        // Only the kill effects are returned.
        return unit().kill(card());
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Sacrifice", "This unit sacrifices itself.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
