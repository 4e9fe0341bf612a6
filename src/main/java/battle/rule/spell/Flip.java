package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

/**
 * Teleport an enemy unit to an empty tile on the enemy board.
 */
public class Flip extends SpellRule {

    public Flip() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        // The first pick is the tile of an enemy unit, the second an empty enemy tile, so the unit
        // stays on its owner's board.
        return new SelectableTiles(opponent().unitFilter().tiles(), opponent().board.emptyTiles());
    }

    @Override
    public List<Effect> eval(DataMap data) {
        Tile t1 = data.tile1(game);
        Tile t2 = data.tile2(game);
        // tile1 holds the unit and tile2 is the destination, in selection order.
        return t1.teleport(t2);
    }

}
