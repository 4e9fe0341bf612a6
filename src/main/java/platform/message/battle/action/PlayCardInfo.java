/*
 * Signals that a card play has moved into a modal step. The card is always looked up again by id
 * in the sender's hand, and the message is refused if the card is not there.
 */
package platform.message.battle.action;

import battle.GameUtil;

import platform.model.entity.card.Card;
import platform.util.IllegalActionException;

/**
 * Indicate that a PlayCard action has moved to modal state.
 */
public class PlayCardInfo extends BattleAction {

  public PlayCardInfo() {
  }

  public PlayCardInfo(Card c) {
    card = c.id();
    theCard = c;
  }

  public long card;
  public transient Card theCard;

  @Override
  public void doHandle() {
    // Replaces any card the constructor set, so the card must still be in hand when this runs.
    theCard = GameUtil.playerFor(game, sender).hand.getCard(card);
    if (theCard == null) {
      throw new IllegalActionException("Card not in hand");
    }
    game.stateHandler().handle(this);
  }
}
