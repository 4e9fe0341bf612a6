/*
 * Plays a card from the sender's hand, optionally at one or two board tiles. doHandle makes sure
 * the card object is known, then hands the play to the game's state handler.
 */
package platform.message.battle.action;

import battle.GameUtil;
import battle.Tile;

import platform.model.entity.card.Card;
import platform.util.DataMap;
import platform.util.IllegalActionException;

/**
 * User places a card on the board.
 */
public class PlayCard extends BattleAction {

  public PlayCard(Card card, Tile t1, Tile t2) {
    this.card = card.id();
    this.theCard = card;
    if (t1 != null) {
      // With no first tile, data stays null and the play has no position. A second tile may be
      // null.
      this.data = new DataMap(t1, t2);
    }
  }

  public long card;
  /**
   * Transient, so it is not serialized with the message. A received message carries only the id,
   * and doHandle fills this in.
   */
  public transient Card theCard;
  public DataMap data;

  @Override
  public void doHandle() {
    if (theCard == null) {
      // Looks the card up by id in the hand of the player who sent the message.
      theCard = GameUtil.playerFor(game, sender).hand.getCard(card);
    }
    if (theCard == null) {
      throw new IllegalActionException("Card not in hand");
    }
    game.stateHandler().handle(this);
  }

  @Override
  public String toString() {
    String s = "PlayCard: " + (theCard != null ? theCard.toString() : Long.toString(card));
    if (data != null) {
      String pos = data.pos1().toString();
      s += " at " + (pos != null ? pos : "NA");
    }
    return s;
  }
}
