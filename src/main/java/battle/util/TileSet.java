/*
 * An insertion-ordered set of tiles with helpers to keep empty tiles, hand occupied ones to
 * UnitFilter and draw random tiles. It is backed by a LinkedHashSet, so duplicates are dropped and
 * iteration, toArray and get follow insertion order. Random picks go through RandomUtil, so they
 * follow any Random pushed there.
 */
package battle.util;

import battle.Tile;
import battle.Unit;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TileSet implements Iterable<Tile> {

    private final Set<Tile> tiles = new LinkedHashSet<Tile>();

    public TileSet() {
    }

    public TileSet(final Tile tile) {
        add(tile);
    }

    public TileSet(final Collection<Tile> ts) {
        addAll(ts);
    }

    public TileSet filterEmpty() {
        final TileSet empty = new TileSet();
        for (Tile t : tiles) {
            if (t.isEmpty()) {
                empty.add(t);
            }
        }
        return empty;
    }

    public UnitFilter unitFilter() {
        return new UnitFilter(this);
    }

    public List<Unit> filterUnits() {
        return unitFilter().units();
    }

    public Tile get(int n) {
        // Copies the whole set into an array on every call, so looping over get by index is
        // quadratic; n must be below size().
        return toArray()[n];
    }

    public boolean contains(final Tile t) {
        return tiles.contains(t);
    }

    public Tile[] toArray() {
        return tiles.toArray(new Tile[tiles.size()]);
    }

    public List<Tile> toList() {
        // A fixed-size view over a fresh array: changing it never changes the set, and add or
        // remove on it throws.
        return Arrays.asList(toArray());
    }

    public int size() {
        return tiles.size();
    }

    @Override
    public Iterator<Tile> iterator() {
        return tiles.iterator();
    }

    public boolean add(final Tile t) {
        return tiles.add(t);
    }

    public boolean addAll(final TileSet ts) {
        return addAll(ts.toList());
    }

    public boolean addAll(final Collection<? extends Tile> ts) {
        return tiles.addAll(ts);
    }

    public boolean remove(final Tile tile) {
        return tiles.remove(tile);
    }

    public Tile choice() {
        final int size = size();
        // Returns null when empty instead of throwing.
        return size == 0 ? null : toArray()[RandomUtil.rnd(size)];
    }

    public List<Tile> sample(final int n) {
        final List<Tile> tiles = toList();
        // Shuffles a copy and keeps the first n; an n above size returns every tile in shuffled
        // order, and the result is fixed-size.
        Collections.shuffle(tiles, RandomUtil.random());
        return tiles.subList(0, Math.min(tiles.size(), n));
    }

    @Override
    public String toString() {
        return tiles.toString();
    }

    public boolean isEmpty() {
        return tiles.isEmpty();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TileSet)) return false;

        final TileSet other = (TileSet) o;

        return tiles.equals(other.tiles);
    }

    @Override
    public int hashCode() {
        // Sums element hashes, as the Set contract requires, so sets that are equal regardless of
        // order hash alike.
        int hash = 0;
        for (Tile t : tiles) {
            hash += t.hashCode();
        }
        return hash;
    }
}
