/*
 * Puts every given card into the player's graveyard at random positions.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public class ToGraveyardRandomly implements SiftTarget
{
  @Override
  public void putCards(Player player, Collection<Card> cards)
  {
    player.graveyard.insertRandom(cards);
  }
}
