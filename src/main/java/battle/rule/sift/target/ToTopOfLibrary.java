/*
 * Puts the given cards on top of the player's library, so they come out before any card already
 * there.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public class ToTopOfLibrary implements SiftTarget
{
  @Override
  public void putCards(Player player, Collection<Card> cards)
  {
    player.library.pushFirst(cards);
  }
}
