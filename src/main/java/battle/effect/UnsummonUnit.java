/*
 * Records a unit being unsummoned from the target tile.
 */
package battle.effect;

import battle.Tile;

public class UnsummonUnit extends Effect {

    private final Tile target;

    public UnsummonUnit(Tile target) {
        this.target = target;
    }

}
