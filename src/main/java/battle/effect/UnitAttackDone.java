/*
 * Records that the unit on the given tile has finished attacking.
 */
package battle.effect;

import battle.Tile;

public class UnitAttackDone extends Effect {

    private final Tile source;

    public UnitAttackDone(Tile source) {
        this.source = source;
    }
}
