/*
 * Computes small target areas around a tile: the tile with all its adjacent tiles, or a shape of
 * at most four tiles, either on the tile's own board or mirrored onto an opponent's board for
 * attacks.
 */
package battle.util;

import battle.Board;
import battle.Position;
import battle.Tile;

public class AreaUtil {

    // the tile itself and all of its adjacent tiles
    public static TileSet radius7(Tile src) {
        TileSet targets = new TileSet();

        targets.add(src);
        targets.addAll(src.adjacent());

        return targets;
    }

    /**
     * Gives the tile plus up to three neighbours: one sideways on the same row and the ones
     * directly above and below; positions that fail Position.isValid are left out.
     */
    public static TileSet radius4(Tile src) {
        int r = src.position.row;
        int c = src.position.column;

        return radius4Internal(r, c, src.board);
    }

    public static TileSet radius4AttackFrom(Tile src, Board opponentBoard) {
        if (opponentBoard == null) {
            throw new UnsupportedOperationException("opponentBoard must not be null. " +
                    "Did you use the wrong targetTiles overload?");
        }
        int r = src.position.row;
        // mirror the column onto the opponent's board
        int c = 2 - src.position.column;

        return radius4Internal(r, c, opponentBoard);
    }

    private static TileSet radius4Internal(int row, int col, Board board) {
        TileSet targets = new TileSet();

        // The centre tile is added without a validity check, so row and col must already name a
        // tile on the board.
        targets.add(board.tileFor(row, col));

        // 1 more column on same row
        int c2 = row % 2 == 0 ? col + 1 : col - 1;
        if (Position.isValid(row, c2)) {
            targets.add(board.tileFor(row, c2));
        }
        // 1 more row in current column
        if (Position.isValid(row - 1, col)) {
            targets.add(board.tileFor(row - 1, col));
        }
        if (Position.isValid(row + 1, col)) {
            targets.add(board.tileFor(row + 1, col));
        }

        return targets;
    }

}
