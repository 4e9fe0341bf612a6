/*
 * Models a fixed grid of 5 rows by 3 columns with exactly one Position object per cell, created in
 * a static block and found by index. Each position computes its neighbor lists once. Rows are
 * staggered, so the diagonal neighbor above and below depends on whether the row is even or odd.
 * Front means a lower column and back a higher one.
 */
package battle;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.util.DataFormatException;

/**
 * This is a row/column based position class.
 * This data structure and class is read-only, and there exists only one instance per (row,column) combination.
 */
public final class Position implements Comparable<Position> {
    private static final int COLUMNS = 3;
    private static final int ROWS = 5;
    /**
     * 15 cells, which is also the size of each adjacency lookup table.
     */
    private static final int MAX_POSITIONS = COLUMNS * ROWS;
    private static final List<Position> all;
    private static final List<List<Position>> rows;

    static {
        // Cells are created column by column to match getIndex, so all.get(index) finds the right
        // cell.
        List<Position> allTmp = Lists.newArrayList();
        for (int column = 0; column < COLUMNS; column++)
            for (int row = 0; row < ROWS; row++)
                allTmp.add(new Position(row, column));
        all = Collections.unmodifiableList(allTmp);
        // build runs only after all is filled, because the neighbor helpers call get.
        for (Position p : all) {
            p.build();
        }
        // Row lists come last, built from already-built cells and ordered by column.
        List<List<Position>> rowsTmp = Lists.newArrayList();
        for (int row = 0; row < ROWS; row++) {
            List<Position> cls = Lists.newArrayList();
            for (int column = 0; column < COLUMNS; column++) {
                cls.add(get(row, column));
            }
            rowsTmp.add(Collections.unmodifiableList(cls));
        }
        rows = Collections.unmodifiableList(rowsTmp);
    }

    public final int row;
    public final int column;
    public final int index;
    private List<Position> above, below, front, back;
    private List<Position> adjacent;
    private List<Position> allBehind, allInFront;
    /**
     * Indexed by Position.index; build sets true for each cell in adjacent.
     */
    private boolean[] adjacentLookup = new boolean[MAX_POSITIONS];

    private Position(int row, int column) {
        if (!isValid(row, column))
            throw new IndexOutOfBoundsException("(" + row + "," + column + ")");
        this.row = row;
        this.column = column;
        this.index = getIndex(row, column);
    }

    private void build() {
        above = Collections.unmodifiableList(getAbove(this));
        below = Collections.unmodifiableList(getBelow(this));
        front = Collections.unmodifiableList(getFront(this));
        back = Collections.unmodifiableList(getBack(this));
        adjacent = Collections.unmodifiableList(getAdjacent(this));
        allBehind = Collections.unmodifiableList(getAllBehind(this));
        allInFront = Collections.unmodifiableList(getAllInFront(this));
        for (int i = 0; i < adjacentLookup.length; i++) {
            adjacentLookup[i] = false;
        }
        for (Position adj : adjacent) {
            adjacentLookup[adj.index] = true;
        }
    }

    public static Position get(int row, int column) {
        return all.get(getIndex(row, column));
    }

    public static List<Position> all() {
        return all;
    }

    public static List<Position> row(int row) {
        return rows.get(row);
    }

    /**
     * Column-major: row 2, column 1 gives 2 + 5 = 7.
     */
    public static int getIndex(int row, int column) {
        return row + ROWS * column;
    }

    /**
     * Parses a position string in the format "ROW,COLUMN".
     */
    public static Position parse(String si) {
        try {
            // A string with no comma throws ArrayIndexOutOfBoundsException at s[1], which the
            // index branch below catches.
            String[] s = si.split(",");
            int row = Integer.parseInt(s[0]);
            int column = Integer.parseInt(s[1]);
            return get(row, column);
        } catch (IndexOutOfBoundsException ignore) {
            throw new DataFormatException("Invalid position (index out of bounds): " + si);
        } catch (NumberFormatException ignore) {
            throw new DataFormatException("Invalid position (number format): " + si);
        }
    }

    public List<Position> above() {
        return above;
    }

    public List<Position> below() {
        return below;
    }

    public List<Position> front() {
        return front;
    }

    public List<Position> back() {
        return back;
    }

    public List<Position> adjacent() {
        return adjacent;
    }

    public List<Position> allBehind() {
        return allBehind;
    }

    public List<Position> allInFront() {
        return allInFront;
    }

    /**
     * Constant-time check against the table filled in build.
     */
    public boolean isAdjacentTo(Position position) {
        return adjacentLookup[position.index];
    }

    /**
     * Order is above, front, below, back, giving at most six neighbors.
     */
    private static List<Position> getAdjacent(Position p) {
        List<Position> ps = Lists.newArrayList();
        ps.addAll(getAbove(p));
        ps.addAll(getFront(p));
        ps.addAll(getBelow(p));
        ps.addAll(getBack(p));
        return ps;
    }

    /**
     * The diagonal partner is one column lower on even rows and one higher on odd rows. For (1,0)
     * this gives (0,0) and (0,1). For (2,0) the diagonal column is -1, so only (1,0) is returned.
     */
    private static List<Position> getAbove(Position p) {
        List<Position> ps = Lists.newArrayList();

        int r = p.row - 1;
        if (isValid(r, p.column)) {
            ps.add(get(r, p.column));
        }

        int cc = p.column + (p.row % 2 == 0 ? -1 : 1);
        if (isValid(r, cc)) {
            ps.add(get(r, cc));
        }
        return ps;
    }

    private static List<Position> getBelow(Position p) {
        List<Position> ps = Lists.newArrayList();

        int r = p.row + 1;
        if (isValid(r, p.column)) {
            ps.add(get(r, p.column));
        }

        // Uses the current row's parity like getAbove, so (1,0) has (2,0) and (2,1) below.
        int cc = p.column + (p.row % 2 == 0 ? -1 : 1);
        if (isValid(r, cc)) {
            ps.add(get(r, cc));
        }
        return ps;
    }

    private static List<Position> getFront(Position p) {
        List<Position> ps = Lists.newArrayList();
        if (isValid(p.row, p.column - 1)) {
            ps.add(get(p.row, p.column - 1));
        }
        return ps;
    }

    private static List<Position> getBack(Position p) {
        List<Position> ps = Lists.newArrayList();
        if (isValid(p.row, p.column + 1)) {
            ps.add(get(p.row, p.column + 1));
        }
        return ps;
    }

    /**
     * At most two cells, stopping at the first invalid column: column 0 yields columns 1 and 2,
     * and column 2 yields none.
     */
    private static List<Position> getAllBehind(Position p) {
        List<Position> ps = Lists.newArrayList();
        if (isValid(p.row, p.column + 1)) {
            ps.add(get(p.row, p.column + 1));
            if (isValid(p.row, p.column + 2)) {
                ps.add(get(p.row, p.column + 2));
            }
        }
        return ps;
    }

    private static List<Position> getAllInFront(Position p) {
        List<Position> ps = Lists.newArrayList();
        if (isValid(p.row, p.column - 1)) {
            ps.add(get(p.row, p.column - 1));
            if (isValid(p.row, p.column - 2)) {
                ps.add(get(p.row, p.column - 2));
            }
        }
        return ps;
    }

    public static boolean isValid(int row, int column) {
        return column >= 0 && column < COLUMNS
                && row >= 0 && row < ROWS;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Position))
            return false;
        Position p = (Position) o;
        // Equal by index.
        return index == p.index;
    }

    @Override
    public int hashCode() {
        // Distinct for every cell, since row stays below 97.
        return row + 97 * column;
    }

    @Override
    public String toString() {
        return row + "," + column;
    }

    @Override
    public int compareTo(Position o) {
        // Orders by column, then row, because the factor 100 outweighs any row gap of at most 4:
        // (4,0) against (0,1) gives -96.
        return 100 * (column - o.column) + row - o.row;
    }

    /**
     * Prints all positions, rows 0 to 2 of each column, and the neighbors of (1,0).
     */
    public static void main(String[] args) {
        System.out.println(all());
        for (int c = 0; c < COLUMNS; c++) {
            for (int r = 0; r < 3; r++) {
                System.out.println(get(r, c) + " (" + r + ", " + c + ")");
            }
        }
        Position p = get(1, 0);
        System.out.println(p + " -above-> " + p.above());
        System.out.println(p + " -below-> " + p.below());
        System.out.println(p + " -front-> " + p.front());
        System.out.println(p + " -back-> " + p.back());
    }
}
