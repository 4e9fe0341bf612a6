/*
 * Records an attack from one tile onto another tile.
 */
package battle.effect;

import battle.Tile;

public class UnitAttackTile extends Effect {

    private final Tile source, target;

    public UnitAttackTile(Tile source, Tile target) {
        this.source = source;
        this.target = target;
    }
}
