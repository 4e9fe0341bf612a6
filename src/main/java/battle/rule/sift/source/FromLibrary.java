/*
 * Pops up to maxCount cards from the library, clamped to its size, so an empty library yields
 * none.
 */
package battle.rule.sift.source;

import battle.Player;

import platform.model.entity.card.Card;

public class FromLibrary implements SiftSource
{
  @Override
  public Iterable<Card> getCards(Player player, int maxCount)
  {
    return player.library.pop(Math.min(maxCount, player.library.size()));
  }
}
