/*
 * Heals each unit in the area's tile set by 3, passing null as the first heal argument. It returns
 * the collected heal effects.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Heal all units by 3
 * in area of effect.
 */
public class Hymn extends AreaRadius7Spell {

    @Override
    protected List<Effect> eval(TileSet targetTiles) {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : targetTiles.filterUnits())
            effects.addAll(unit.heal(null, 3, card()));
        return effects;
    }
}
