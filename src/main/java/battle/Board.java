package battle;

import battle.util.TileSet;
import battle.util.UnitFilter;

import com.google.common.collect.Lists;
import com.rits.cloning.NullClone;

import java.util.Collections;
import java.util.List;

/**
 * A board contains all tiles for a player.
 * It also contains reference to all units and the player.
 * Boards are NOT available in the game state and must be accessed through players.
 */
public class Board {
  public final transient Player player;
  public final transient Color color;

  private final List<Tile> tiles = Lists.newArrayList();
  /**
   * Five idols per board, numbered 0 to 4.
   */
  private final Idol[] idols = new Idol [ 5 ];
  /**
   * The cloner leaves this null in clones so each copy rebuilds the cache from its own tiles.
   */
  @NullClone // units cache is a lazily initialized field.
  private transient List<Unit> unitCache;

  public Board(Player player, Color color) {
    this.player = player;
    this.color = color;
    // Tiles are added in Position.all() order, so list index must equal Position.index for tileFor
    // to work.
    for (Position p : Position.all()) {
      tiles.add(new Tile(this, p));
    }
    for (int i = 0; i < idols.length; i++) {
      idols[i] = new Idol(color, i);
    }
  }

  public TileSet tiles() {
    return new TileSet(tiles);
  }

  public TileSet emptyTiles() {
    return new TileSet(tiles).filterEmpty();
  }

  public Tile tileFor(Position p) {
    return tiles.get(p.index);
  }

  public Tile tileFor(int row, int col) {
    return tiles.get(Position.getIndex(row, col));
  }

  /**
   * Returns the first tile occupied in direction <code>row</code>.
   */
  public Tile firstOccupied(int row) {
    // Scans columns 0 to 2 of the row, returning the lowest occupied column, or null if the row is
    // empty.
    for (int c = 0; c < 3; c++) {
      Tile t = tileFor(row, c);
      if (t.isOccupied()) {
        return t;
      }
    }
    return null;
  }

  /**
   * Returns the first tile occupied in by an alive unit in direction <code>row</code>.
   */
  public Tile firstAlive(int row) {
    // Skips destroyed units that still occupy a tile; null when none is alive.
    for (int c = 0; c < 3; c++) {
      Tile t = tileFor(row, c);
      if (t.isOccupied()) {
        if (!t.unit().isDestroyed()) {
          return t;
        }
      }
    }
    return null;
  }

  /**
   * Returns the tiles in direction (a.k.a. column) <code>row</code>.
   */
  public TileSet tilesForRow(int row) {
    return tilesFor(Position.row(row));
  }

  /** @see #tilesForRow(int) */
  public TileSet tilesForRow(Tile tile) {
    return tilesForRow(tile.position.row);
  }

  /**
   * Built from the unit cache, so it goes stale until invalidateUnitCache is called.
   */
  public TileSet occupied() {
    TileSet occupied = new TileSet();
    for (Unit unit : units()) {
      occupied.add(unit.tile());
    }
    return occupied;
  }

  public TileSet tilesFor(List<Position> positions) {
    TileSet tc = new TileSet();
    for (Position p : positions) {
      tc.add(tileFor(p));
    }
    return tc;
  }

  /**
   * Cached after first build; callers must invalidate after a unit is added, moved or removed.
   */
  public List<Unit> units() {
    if (unitCache == null) {
      unitCache = Lists.newArrayList();

      for (Tile tile : tiles) {
        if (tile.isOccupied()) {
          unitCache.add(tile.unit());
        }
      }

      // make the units cache read-only to prevent unintentional modifications.
      unitCache = Collections.unmodifiableList(unitCache);
    }
    return unitCache;
  }

  public UnitFilter unitFilter() {
    return new UnitFilter(units());
  }

  public Idol[] idols() {
    return idols;
  }

  public int countRemainingIdols() {
    // For example, two destroyed idols leave 5 - 2 = 3.
    return idols.length - countDestroyedIdols();
  }

  public int countDestroyedIdols() {
    int count = 0;
    for (Idol i : idols) {
      if (i.isDestroyed()) {
        count++;
      }
    }
    return count;
  }

  public Unit getUnit(Position pos) {
    return tiles.get(pos.index).unit();
  }

  /**
   * If the units status are changed (e.g. a unit is destroyed),
   * the units cache has to be invalidated.
   */
  public void invalidateUnitCache() {
    unitCache = null;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Board{");
    for (Unit u : units()) {
      sb.append(" ").append(u.tile().position.toString()).append("=").append(u.getName());
    }
    sb.append("}");
    return sb.toString();
  }
}
