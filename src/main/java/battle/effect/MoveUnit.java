/*
 * Records a unit moving from one tile to another.
 */
package battle.effect;

import battle.Tile;
import battle.Unit;

import platform.message.SkipInMessage;

public class MoveUnit extends Effect {

    public final Tile from;
    public final Tile to;
    
    @SkipInMessage
    public final Unit unit;

    public MoveUnit(Tile from, Tile to) {
        this.from=from;
        this.to=to;
        // Read from the destination tile, so construct this after the unit has arrived; an empty
        // tile gives null.
        this.unit=to.unit();
    }
}
