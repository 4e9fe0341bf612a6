/*
 * Receives cards a sift moves and puts them into one of the player's zones.
 */
package battle.rule.sift.target;

import battle.Player;

import java.util.Collection;

import platform.model.entity.card.Card;

public interface SiftTarget
{
  void putCards(Player player, Collection<Card> cards);
}
