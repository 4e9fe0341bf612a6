/*
 * Targets a row: draws one card for the caster, then swaps the first and last units of that row.
 * The swap happens only when the row has at least two units and canAffect allows both.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class Reversal extends SpellRule {

    @Override
    public TargetArea targetArea() {
        return TargetArea.ROW_SIDE;
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allSel();
    }

    public List<Effect> eval(final DataMap data) {
        TileSet unitTiles = data.tile1(game).row().unitFilter().tiles();
        List<Effect> effects = Lists.newArrayList();
        // The draw comes before the unit check, so the card is drawn even when no swap happens.
        effects.addAll(player().drawCards(1));

        // With zero or one unit there is nothing to swap. With three, the middle unit stays and
        // the outer two trade tiles.
        if (unitTiles.size() >= 2) {
            Tile t0 = unitTiles.get(0);
            Tile t1 = unitTiles.get(unitTiles.size() - 1);

            if (canAffect(t0.unit()) && canAffect(t1.unit())) {
                effects.addAll(t0.swap(t1));
            }
        }
        return effects;
    }
}
