/*
 * Marks a rule card taking effect for a color, with its remaining rounds.
 */
package battle.effect;

import battle.Color;

import platform.model.entity.card.Card;

public class RuleAdded extends RuleUpdate {

    public RuleAdded(Card card, Color color, int roundsLeft) {
        super(card, color, roundsLeft);
    }

}
