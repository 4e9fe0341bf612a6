/*
 * Asks the state handler about an ability of the unit at a given position, after checking that
 * neither the ability id nor the position is missing.
 */
package platform.message.battle.action;

import battle.PositionColor;

public class ActivateAbilityInfo extends BattleAction {

  public String abilityId;
  public PositionColor unitPosition;

  @Override
  public void doHandle() {
    if (abilityId == null) {
      throw new IllegalArgumentException("abilityId can't be null");
    }
    if (unitPosition == null) {
      throw new IllegalArgumentException("unitPositon can't be null");
    }
    game.stateHandler().handle(this);
  }
}
