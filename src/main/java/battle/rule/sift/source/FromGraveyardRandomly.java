/*
 * Removes up to count random cards from the player's graveyard, clamped to its size, so a count of
 * 3 with 1 card gives 1.
 */
package battle.rule.sift.source;

import battle.Player;

import platform.model.entity.card.Card;

public class FromGraveyardRandomly implements SiftSource
{
  @Override
  public Iterable<Card> getCards(Player player, int count)
  {
    return player.graveyard.removeRandom(Math.min(count, player.graveyard.size()));
  }
}
