/*
 * Passes the id of a card the player chose while sifting to the state handler.
 */
package platform.message.battle.action;

public class SiftCard extends BattleAction {

  public SiftCard(long cardId) {
    this.cardId = cardId;
  }

  public long cardId;

  @Override
  public void doHandle() {
    game.stateHandler().handle(this);
  }
}
