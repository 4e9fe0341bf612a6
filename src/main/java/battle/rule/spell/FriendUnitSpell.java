/*
 * Base class for spells aimed at one friendly unit. Selection offers the player's unit tiles, the
 * first chosen tile is read from the DataMap, and that tile is handed to the subclass's
 * eval(Tile).
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

/**
 * Spell must target a single friendly unit.
 */
public abstract class FriendUnitSpell extends SpellRule {

    public FriendUnitSpell() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        return playerUnitsSel();
    }

    /**
     * This method is final, so a subclass implements only eval(Tile) and cannot skip the tile
     * extraction.
     */
    @Override
    public final List<Effect> eval(DataMap data) {
        Tile t = data.tile1(game);
        return eval(t);
    }

    protected abstract List<Effect> eval(Tile tile);

    @Override
    public final TargetArea targetArea() {
        return TargetArea.TILE;
    }
}
