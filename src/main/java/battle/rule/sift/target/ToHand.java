/*
 * Adds every given card to the player's hand in one call.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public class ToHand implements SiftTarget
{
  @Override
  public void putCards(Player player, Collection<Card> cards)
  {
    player.hand.addCards(cards);
  }
}
