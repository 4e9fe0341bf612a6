/*
 * Checks that a player's chosen target tiles are among the tiles the game currently offers.
 * `validate` compares the first and second tile from the `DataMap` with the matching selectable
 * sets, rejects choosing the same tile twice and, for a row-side target, two tiles in the same
 * row. `validateNoThrow` runs the same checks and reports the outcome as a boolean.
 */
package platform.util;

import battle.Game;
import battle.Tile;
import battle.rule.TargetArea;
import battle.update.DataInfo;
import battle.update.SelectableTiles;
import battle.util.TileSet;

/**
 * Validates that the targeted tiles are within the lists of selectable tiles.
 */
public class TileValidationUtil
{
    public static void validate(Game game, DataInfo di,  DataMap dataMap, TargetArea targetArea)
    {
        SelectableTiles selectable = di.selectableTiles;

        // With no data map, the action is valid only if nothing was selectable; otherwise it is
        // rejected with `IllegalArgumentException` rather than `IllegalActionException`.
        if (dataMap == null)
        {
            if (!selectable.hasNoSelectable())
                throw new IllegalArgumentException("The dataMap is null but it requires at least one tile position.");
            return;
        }

        Tile tile1 = _validate(dataMap.tile1(game), selectable.tiles1());
        Tile tile2 = _validate(dataMap.tile2(game), selectable.tiles2());

        // A null tile here means its selectable set was null, so that target is not required, and
        // the pairwise checks below are skipped.
        if (tile1 == null || tile2 == null)
            return;

        if (tile1.equals(tile2))
            throw new IllegalActionException("The second tile is the same as the first.");

        if (targetArea == TargetArea.ROW_SIDE)
            if (tile1.position.row == tile2.position.row)
                throw new IllegalActionException("The second tile row is the same as the first.");
    }

    /**
     * Any exception, including one thrown by the `DataMap` accessors, becomes `false`.
     */
    public static boolean validateNoThrow(Game game, DataInfo di,  DataMap dataMap, TargetArea targetArea)
    {
        try {
            validate(game, di, dataMap, targetArea);
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }

    private static Tile _validate(Tile tile, TileSet legitTileSet)
    {
        // A missing set means this slot has no selectable tiles to check, so the chosen tile is
        // ignored and null is returned.
        if (legitTileSet == null)
            return null;

        if (!legitTileSet.contains(tile))
            throw new IllegalActionException("A position (tile) is not among the allowed tiles.");

        return tile;
    }

}
