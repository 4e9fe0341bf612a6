/*
 * Holds up to two tile sets a player may select from, in order. Null arguments are skipped, so
 * SelectableTiles(null, b) stores b as the first set and tiles1 returns it.
 */
package battle.update;

import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class SelectableTiles {

    private final List<TileSet> tileSets = Lists.newArrayList();

    public SelectableTiles() {
        this(null, null);
    }

    public SelectableTiles(TileSet tiles) {
        this(tiles, null);
    }

    public SelectableTiles(TileSet tiles1, TileSet tiles2) {
        if (tiles1 != null) {
            tileSets.add(tiles1);
        }
        if (tiles2 != null) {
            tileSets.add(tiles2);
        }
    }

    public TileSet tiles1() {
        // Returns null instead of throwing when no set is stored; tiles2 does the same when fewer
        // than two are stored.
        return tileSets.isEmpty() ? null : tileSets.get(0);
    }

    public TileSet tiles2() {
        return tileSets.size() < 2 ? null : tileSets.get(1);
    }

    public boolean hasNoSelectable() {
        return tileSets.isEmpty();
    }

    public boolean hasOneSelectable() {
        return tileSets.size() == 1;
    }

    public boolean hasTwoSelectable() {
        return tileSets.size() == 2;
    }
}
