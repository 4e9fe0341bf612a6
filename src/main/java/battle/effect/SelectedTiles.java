/*
 * Records the tiles a color has chosen for a card, with the target area. The tiles collection is
 * stored as passed, not copied, so later changes to it show through.
 */
package battle.effect;

import battle.Color;
import battle.Tile;
import battle.rule.TargetArea;

import java.util.Collection;

import platform.model.entity.card.Card;

public class SelectedTiles extends Effect {

    public final Card card;
    public final Collection<Tile> tiles;
    public final TargetArea area;

    private final Color color;

    public SelectedTiles(Card card, Color color, Collection<Tile> tiles, TargetArea area) {
        this.card = card;
        this.color = color;
        this.tiles = tiles;
        this.area = area;
    }

}
