package battle.rule.spell;

import battle.Player;
import battle.rule.Rule;

import platform.model.entity.card.Card;

/**
 * Increases the cost of the card's type by 1 for the given player.
 */
public class IncreasingCost1Dummy extends Rule {
    /**
     * Adds 1 to the cost of this card's type for this player, so every card of that type is
     * affected.
     */
    public static void increase(Card card, Player player) {
        increaseCardTypeCost(card, player, 1);
    }

    /**
     * Shared by the 2 and 3 variants. The amount is added to the player's cost for the type.
     */
    static void increaseCardTypeCost(Card card, Player player, int amount) {
        player.costs().modify(card.getType(), amount);
    }
}
