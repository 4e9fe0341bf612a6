/*
 * Marks a rule card ending for a color; roundsLeft is always 0.
 */
package battle.effect;

import battle.Color;

import platform.model.entity.card.Card;

public class RuleRemoved extends RuleUpdate {

    public RuleRemoved(Card card, Color color) {
        super(card, color, 0);
    }

}
