/*
 * Targets a tile on the caster's side and creates three BeastRat tokens for the card's owner. Each
 * token goes through createToken, which is given the radius-7 area around that tile.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.AreaUtil;
import battle.util.TileSet;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;
import platform.util.DataMap;

public class RatKing extends SpellRule {
    @Override
    public SelectableTiles selectableTiles() {
        return playerAllSel();
    }

    @Override
    public List<Effect> eval(final DataMap data) {
        Tile tile = data.tile1(game);
        List<Effect> effects = Lists.newArrayList();
        // The area is computed once and reused for all three tokens; which tile each rat lands on
        // is left to createToken.
        TileSet tiles = AreaUtil.radius7(tile);
        for (int i = 0; i < 3; i++) {
            effects.addAll(UnitUtil.createToken(game, CardTypeCache.BeastRat, card().owner, tiles));
        }
        return effects;
    }

    @Override
    public TargetArea targetArea() {
        return TargetArea.RADIUS_7;
    }
}
