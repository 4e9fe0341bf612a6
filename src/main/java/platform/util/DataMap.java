/*
 * Holds up to two board positions, each a position plus a board color, and resolves them to tiles
 * of a given game through GameUtil.tileFor. Constructors drop null arguments. pos1 and tile1 read
 * the first stored entry, while pos2 and tile2 read the second and return null when only one is
 * stored. tiles collects whichever entries resolve to non-null tiles, and the static form also
 * accepts a null map.
 */
package platform.util;

import battle.Game;
import battle.GameUtil;
import battle.PositionColor;
import battle.Tile;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class DataMap {
    private final List<PositionColor> positions = Lists.newArrayList();

    public DataMap() {}

    public DataMap(PositionColor pc1, PositionColor pc2) {
        if (pc1 != null)
            positions.add(pc1);
        if (pc2 != null)
            positions.add(pc2);
    }

    public DataMap(Tile tile1, Tile tile2) {
        // Rejecting a lone tile2 keeps index meaning intact; otherwise it would be stored first
        // and read back as tile1.
        if (tile1 == null && tile2 != null) {
            throw new IllegalArgumentException("tile1 is null and tile2 is not");
        }
        // Each tile is stored as its position together with its board's color.
        if (tile1 != null)
            positions.add(new PositionColor(tile1.position, tile1.board.color));
        if (tile2 != null)
            positions.add(new PositionColor(tile2.position, tile2.board.color));
    }

    public PositionColor pos1() {
        if (positions.isEmpty())
            return null;

        return positions.get(0);
    }

    public PositionColor pos2() {
        if (positions.size() < 2)
            return null;

        return positions.get(1);
    }

    public Tile tile1(Game game) {
        if (positions.isEmpty())
            return null;
        return GameUtil.tileFor(game, positions.get(0));
    }

    public Tile tile2(Game game) {
        if (positions.size() < 2)
            return null;
        return GameUtil.tileFor(game, positions.get(1));
    }

    /**
     * Matrix-agnostic tile fetching logic, which will get it from the appropriate board.
     */
    public List<Tile> tiles(Game game) {
        Tile tile1 = tile1(game);
        Tile tile2 = tile2(game);

        // Returns an immutable empty list when neither entry resolves; otherwise it builds a new
        // mutable list.
        if (tile1 == null && tile2 == null) {
            return Collections.emptyList();
        }
        List<Tile> tiles = Lists.newArrayList();
        if (tile1 != null)
            tiles.add(tile1);
        if (tile2 != null)
            tiles.add(tile2);

        return tiles;
    }

    public static List<Tile> tiles(Game game, DataMap data) {
        if (data == null)
            return Collections.emptyList();
        return data.tiles(game);
    }
}
