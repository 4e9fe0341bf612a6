/*
 * Area spell that raises the ac of each unit in the target tile set by 1 and plays the freeze
 * animation. eval receives the area's tiles, and filterUnits keeps only the occupied ones.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AnimationType;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Increases the ac of all units in area of effect by 1.
 */
public class FrostWind extends AreaRadius7Spell {

    @Override
    public List<Effect> eval(TileSet targetTiles) {
        List<Effect> effects = Lists.newArrayList();
        for (Unit target : targetTiles.filterUnits()) {
            effects.addAll(target.modifyAc(1));
        }
        return effects;
    }

    @Override
    protected AnimationType animationType() {
        return AnimationType.AREA_FREEZE;
    }

}
