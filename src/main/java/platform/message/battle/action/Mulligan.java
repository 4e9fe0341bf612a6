/*
 * Passes a mulligan request to the game's state handler as it is.
 */
package platform.message.battle.action;

public class Mulligan extends BattleAction {
  @Override
  public void doHandle() {
    game.stateHandler().handle(this);
  }
}
