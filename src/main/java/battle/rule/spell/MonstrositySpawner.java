/*
 * Kills each selected friendly creature and spawns a Monstrosity in its place through
 * UnitUtil.killAndSpawn, using this spell's card as the source.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class MonstrositySpawner extends SequentialSpellRule {

    @Override
    protected SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    /**
     * Adds a creature-card check on top of the base include. A tile whose unit's card is not a
     * creature is left out of the target set.
     */
    @Override
    protected boolean include(Tile tile) {
        return super.include(tile) && tile.unit().card.isCreature();
    }

    @Override
    protected List<Effect> eval(TileSet targetTiles) {
        List<Effect> effects = Lists.newArrayList();
        for (Tile t : targetTiles)
            effects.addAll(UnitUtil.killAndSpawn(t.unit(), card(), CardTypeCache.Monstrosity));
        return effects;
    }
}
