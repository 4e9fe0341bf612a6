/*
 * Carries a player's request to activate one ability of one of their units: the ability id, the
 * unit's tile position and color, and, when the ability aims at a tile, that target in data.
 * doHandle accepts it only from the active player, finds the unit on the active player's board,
 * and passes the message to the game's state handler.
 */
package platform.message.battle.action;

import battle.PositionColor;
import battle.Tile;
import battle.Unit;
import battle.rule.ability.AbilityRule;

import platform.util.DataMap;
import platform.util.IllegalActionException;

/**
 * User activated the ability.
 */
public class ActivateAbility extends BattleAction {

  public ActivateAbility() {
  }

  public ActivateAbility(AbilityRule ability, Unit unit, Tile target) {
    this.abilityId = ability.id();
    Tile unitTile = unit.tile();
    this.unitPosition = new PositionColor(unitTile.position, unitTile.color);
    // The target fills the first slot of the map and the second slot stays empty.
    this.data = new DataMap(target, null);
  }

  /**
   * Builds an activation without a target, which leaves data null.
   */
  public ActivateAbility(AbilityRule ability, Unit unit) {
    this.abilityId = ability.id();
    Tile unitTile = unit.tile();
    this.unitPosition = new PositionColor(unitTile.position, unitTile.color);
  }

  public String abilityId;
  public PositionColor unitPosition;
  public DataMap data;

  /**
   * Set by doHandle, so it is null until the message has been handled.
   */
  public Unit unit;

  @Override
  public void doHandle() {
    if (!sender.equals(game.activePlayer().profile)) {
      throw new IllegalActionException("Not your turn!");
    }
    if (abilityId == null) {
      throw new IllegalActionException("abilityId can't be null");
    }
    if (unitPosition == null) {
      throw new IllegalActionException("unitPosition can't be null");
    }
    // The lookup uses only the position and searches only the active player's board, so the color
    // is not consulted here.
    unit = game.activePlayer().board.getUnit(unitPosition.position);
    if (unit == null) {
      throw new IllegalActionException("No unit on that position");
    }
    game.stateHandler().handle(this);
  }
}
