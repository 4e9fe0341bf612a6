/*
 * Shuffles the given cards into the player's library at random positions.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public class ToLibraryRandomly implements SiftTarget
{
  @Override
  public void putCards(Player player, Collection<Card> cards)
  {
    player.library.insertRandom(cards);
  }
}
