package battle.rule.spell;

import battle.Player;
import battle.rule.Rule;

import platform.model.entity.card.Card;

/**
 * Increases the cost of the card's type by 2 for the given player.
 */
public class IncreasingCost2Dummy extends Rule {
    /**
     * Same as the 1 variant, but adds 2 to the type's cost.
     */
    public static void increase(Card card, Player player) {
        IncreasingCost1Dummy.increaseCardTypeCost(card, player, 2);
    }
}
