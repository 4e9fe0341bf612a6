/*
 * Base effect for rule cards, holding the card, its color and rounds left; RuleAdded and
 * RuleRemoved only pass values through.
 */
package battle.effect;

import battle.Color;

import platform.model.entity.card.Card;

public class RuleUpdate extends Effect {

    private final Card card;
    private final Color color;
    private final int roundsLeft;

    public RuleUpdate(Card card, Color color, int roundsLeft) {
        this.card = card;
        this.color = color;
        this.roundsLeft = roundsLeft;
    }
}
