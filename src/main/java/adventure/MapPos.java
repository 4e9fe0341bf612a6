/*
 * Map coordinate plus tile-type id; equals and hashCode ignore tileId.
 */
package adventure;

public class MapPos extends Pos {
    public final int tileId;

    public MapPos(Pos pos, int tileId) {
        this(pos.x, pos.y, tileId);
    }

    public MapPos(int x, int y, int tileId) {
        super(x, y);
        this.tileId = tileId;
    }
}
