/*
 * Adds the card's current total cost for this player to that player's special resource; for
 * example, a total cost of 4 gives +4 special.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.rule.Rule;

import platform.model.entity.card.Card;

public class ReplenishDummy extends Rule {
    public static void replenish(Card card, Player player) {
        int cost = player.costs().get(card).total();
        player.resourcesAvailable.inc(Resources.ResourceType.SPECIAL, cost);
    }
}
