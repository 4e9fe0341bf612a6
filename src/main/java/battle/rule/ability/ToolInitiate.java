/*
 * Free ability offered only while the unit's ac() is zero. It targets a tile holding a structure
 * whose ac is enabled, raises that structure's ap by one, and returns the effects of raising the
 * user's own ac by one.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class ToolInitiate extends AbilityRule {
    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles(game.unitFilter().structures().acEnabled().tiles());
    }


    @Override
    public List<Effect> eval(DataMap data) {
        Tile tile = data.tile1(game);
        Unit target = tile.unit();
        // The target's change is applied directly here, and only the effects of the user's own ac
        // change are returned.
        target.modifyAp(1);
        return unit().modifyAc(+1);
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }


    @Override
    public Resources cost() {
        return FREE;
    }


    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Increase Attack", "Increase target structure's Attack by 1.");
    }
}
