/*
 * Supplies the cards for a sift, taking them out of one of the player's zones.
 */
package battle.rule.sift.source;

import battle.Player;

import platform.model.entity.card.Card;

public interface SiftSource
{
  Iterable<Card> getCards(Player player, int count);
}
