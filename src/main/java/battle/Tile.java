package battle;

import battle.effect.Effect;
import battle.effect.MoveUnit;
import battle.effect.RemoveUnit;
import battle.effect.TeleportUnits;
import battle.util.TileSet;

import com.google.common.collect.Lists;
import com.rits.cloning.NullClone;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Tile implements Comparable<Tile> {
  public final Board board;
  public final Color color;
  public final Position position;

  private Unit unit;

  /**
   * These lazily filled caches are cleared on cloning, so a cloned tile rebuilds them against its
   * own board.
   */
  @NullClone
  private TileSet aboveCache = null;
  @NullClone
  private TileSet belowCache = null;
  @NullClone
  private TileSet rowCache = null;

  Tile(Board board, Position position) {
    this.board = board;
    this.color = board.color;
    this.position = position;
  }

  public Unit unit() {
    return unit;
  }

  /**
   * A tile holds at most one unit. The unit's back-reference and the board's unit cache are
   * updated together so they stay consistent.
   */
  public void setUnit(Unit newUnit) {
    if (unit != null) throw new IllegalStateException("Tile occupied");
    if (newUnit == null) throw new NullPointerException("Unit can't be null");
    unit = newUnit;
    unit.setTile(this);
    this.board.invalidateUnitCache();
  }

  /**
   * Removes and returns the unit without causing effects.
   * Only use if you plan to clean up the effects of the units departure yourself.
   */
  Unit unsetUnit() {
    // Assumes the tile is occupied, since calling this on an empty tile fails at the setTile call.
    Unit tmp = unit;
    unit.setTile(null);
    unit = null;
    this.board.invalidateUnitCache();
    return tmp;
  }

  /**
   * Destroys this tiles unit putting the effect on the stack.
   * @return unit that was on this tile unit
   */
  public Unit destroyUnit(List<Effect> effects) {
    // The effect is recorded before unsetUnit clears the tile, so the effect still sees the unit
    // on this tile.
    effects.add(RemoveUnit.destroy(this, unit));
    return unsetUnit();
  }

  /**
   * Removes this tiles unit putting the effect on the stack.
   * @return unit that was on this tile unit
   */
  public Unit removeUnit(List<Effect> effects) {
    // The rules engine is notified while the unit still sits on this tile. Afterwards the tile is
    // unset.
    effects.add(RemoveUnit.remove(this, unit));
    this.unit.game().rulesEngine().processRemovedUnit(this.unit);
    return unsetUnit();
  }

  /**
   * Moves this tiles unit without causing effects.
   */
  public Effect moveUnit(Tile moveTo) {
    this.moveUnitTo(moveTo);
    return new MoveUnit(this, moveTo);
  }

  /**
   * Moves this tiles unit without causing effects.
   */
  public List<Effect> teleport(Tile moveTo) {
    // Returns a new mutable list with a single teleport effect, so callers can append to it.
    this.moveUnitTo(moveTo);
    return Lists.newArrayList((Effect)new TeleportUnits(this, moveTo));
  }

  /**
   * Swaps the contents of this tile with the argument without causing effects.
   */
  public List<Effect> swap(Tile swapWith) {
    // Both tiles must be occupied. The unit caches of both tiles' boards are invalidated.
    Unit unit1 = this.unit;
    Unit unit2 = swapWith.unit();

    unit1.setTile(swapWith);
    unit2.setTile(this);
    this.unit = unit2;
    swapWith.unit = unit1;
    this.board.invalidateUnitCache();
    swapWith.board.invalidateUnitCache();
    return Lists.newArrayList((Effect)TeleportUnits.create().add(this, swapWith).add(swapWith, this));
  }

  /**
   * If only one of the two tiles has a unit then that unit is teleported to the
   * other tile. If both tiles are occupied then the two units swap tiles.
   */
  public List<Effect> teleportOrSwap(Tile swapWith) {
    boolean src = isOccupied();
    boolean dst = swapWith.isOccupied();
    if (src && dst) return swap(swapWith);
    else if (src) return teleport(swapWith);
    else if (dst) return swapWith.teleport(this);
    // When both tiles are empty, nothing happens and no effects are produced.
    return Collections.emptyList();
  }

  public List<Effect> killUnit(Card sourceCard) {
    return unit().kill(sourceCard);
  }

  public boolean isEmpty() {
    return unit == null;
  }

  public boolean isOccupied() {
    return unit != null;
  }

  public TileSet adjacent() {
    return this.board.tilesFor(this.position.adjacent());
  }

  public TileSet front() {
    return this.board.tilesFor(this.position.front());
  }

  public TileSet back() {
    return this.board.tilesFor(this.position.back());
  }

  public TileSet allBehind() {
    return this.board.tilesFor(this.position.allBehind());
  }

  public TileSet allInFront() {
    return this.board.tilesFor(this.position.allInFront());
  }

  /**
   * The row set is computed once per tile and reused after that.
   */
  public TileSet row() {
    if (rowCache == null) {
      rowCache = this.board.tilesForRow(position.row);
    }

    return rowCache;
  }

  public TileSet above() {
    if (aboveCache == null) {
      aboveCache =  this.board.tilesFor(this.position.above());
    }

    return aboveCache;
  }

  public TileSet below() {
    if (belowCache == null) {
      belowCache =  this.board.tilesFor(this.position.below());
    }

    return belowCache;
  }

  public boolean isAdjacentTo(Tile other) {
    // Tiles on different colors are never adjacent, even when their positions are.
    return other.color == this.color && this.position.isAdjacentTo(other.position);
  }

  @Override
  public int compareTo(Tile o) {
    int c = this.color.compareTo(o.color);
    return c != 0 ? c : this.position.compareTo(o.position);
  }

  public String toString() {
    return this.board.color.getFirstLetter() + "," + this.position.toString();
  }

  /**
   * Equality compares color and position index only, not the board instance or the unit on the
   * tile.
   */
  public boolean equals(Object object) {
    if (!(object instanceof Tile)) {
      return false;
    }

    Tile other = (Tile)object;
    return (this.color.equals(other.color) &&
            this.position.index == other.position.index);
  }

  @Override
  public int hashCode() {
    int hash = 7;
    hash = 83 * hash + this.color.hashCode();
    hash = 83 * hash + this.position.hashCode();
    return hash;
  }

  /**
   * The target must be empty and this tile must hold a unit.
   */
  private void moveUnitTo(Tile moveTo) {
    if (moveTo.unit != null)
      throw new IllegalStateException("Trying to move a unit to an occupied tile.");

    moveTo.unit = this.unit;
    this.unit.setTile(moveTo);
    this.unit = null;
    this.board.invalidateUnitCache();
  }
}
