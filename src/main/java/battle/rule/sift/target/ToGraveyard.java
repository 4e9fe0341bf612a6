/*
 * Pushes every given card onto the player's graveyard with push, which keeps the given order.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public class ToGraveyard implements SiftTarget
{
  @Override
  public void putCards(Player player, Collection<Card> cards)
  {
    player.graveyard.push(cards);
  }
}
