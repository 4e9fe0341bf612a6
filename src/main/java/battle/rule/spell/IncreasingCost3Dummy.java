package battle.rule.spell;

import battle.Player;
import battle.rule.Rule;

import platform.model.entity.card.Card;

/**
 * Increases the cost of the card's type by 3 for the given player.
 */
public class IncreasingCost3Dummy extends Rule {
    public static void increase(Card card, Player player) {
        // Same as the 1 variant, but adds 3 to the type's cost.
        IncreasingCost1Dummy.increaseCardTypeCost(card, player, 3);
    }
}
