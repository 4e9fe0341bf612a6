/*
 * Records a summoned unit, with its card and the tile it occupies at construction.
 */
package battle.effect;

import battle.Tile;
import battle.Unit;

import platform.model.entity.card.Card;

public class SummonUnit extends Effect {

    public final transient Unit unit;
    private final Tile target;
    public final Card card;

    public SummonUnit(Unit unit) {
        this.unit = unit;
        this.target = unit.tile();
        this.card = unit.card;
    }
}
