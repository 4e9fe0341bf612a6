/*
 * Integer coordinate on an offset hex grid, where a tile's six neighbours depend on whether its
 * row is even or odd. Equality and hashing use only x and y, so positions work as set and map
 * keys. getWithin does a breadth-first walk over getAdjacent and uses a scratch depth field on
 * each Pos to stop expanding at the given radius.
 */
package adventure;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import platform.message.SkipInMessage;

public class Pos {
    public final int x, y;
    @SkipInMessage
    private int _tmpDepth;

    public Pos(int x, int y) { this.x = x; this.y = y; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pos)) return false;
        Pos pos = (Pos) obj;
        return x == pos.x && y == pos.y;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.x;
        hash = 71 * hash + this.y;
        return hash;
    }


    /**
     * Entry i of a dx table pairs with entry i of the matching dy table. From (3,2) the even-row
     * tables give (4,2), (3,3), (2,3), (2,2), (2,1) and (3,1).
     */
    private static final int[] evenDx = new int[]{ 1, 0, -1, -1, -1, 0};
    private static final int[] evenDy = new int[]{ 0, 1,  1,  0, -1, -1};
    private static final int[] oddDx = new int[]{ 1, 1, 0, -1, 0, 1};
    private static final int[] oddDy = new int[]{ 0, 1, 1, 0, -1, -1};

    public static boolean isAdjacent(int x, int y, Pos target) {
        int dx = target.x - x, dy = target.y - y;
        // A negative odd y gives y % 2 == -1, which still selects the odd-row tables.
        int[] dxs = (y % 2 == 0) ? evenDx : oddDx;
        int[] dys = (y % 2 == 0) ? evenDy : oddDy;
        for (int i=0;i<dxs.length;i++) {
            if (dxs[i] == dx && dys[i] == dy) return true;
        }
        return false;
    }

    public static List<Pos> getAdjacent(Pos pos) {
        List<Pos> poses = Lists.newArrayList();
        int[] dxs = (pos.y % 2 == 0) ? evenDx : oddDx;
        int[] dys = (pos.y % 2 == 0) ? evenDy : oddDy;
        for (int i=0;i<dxs.length;i++) {
            poses.add(new Pos(pos.x + dxs[i], pos.y + dys[i]));
        }
        return poses;
    }

    /** Gets a set of tiles that are within a certain distance of a start tile. */
    public static Set<Pos> getWithin(Pos start, int toDepth) {
        Set<Pos> visited = Sets.newHashSet();
        List<Pos> queue = Lists.newArrayList(start);
        start._tmpDepth = 0;
        while (!queue.isEmpty()) {
            Pos current = queue.remove(0);
            // The queue is first-in first-out, so the first arrival at a tile has its smallest
            // depth, and later copies are dropped here.
            if (!visited.add(current)) continue;
            // Tiles at exactly toDepth are kept in the result but not expanded.
            if (current._tmpDepth >= toDepth) continue;
            for (Pos neighbor : getAdjacent(current)) {
                neighbor._tmpDepth = current._tmpDepth + 1;
                queue.add(neighbor);
            }
        }
        return visited;
    }

}
