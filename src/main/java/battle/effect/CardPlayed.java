/*
 * Records that a card was played, holding the card and the color of the side that played it.
 */
package battle.effect;

import battle.Color;

import platform.model.entity.card.Card;

public class CardPlayed extends Effect {

    public final Color color;
    public final Card card;

    public CardPlayed(Card card, Color color) {
        this.card = card;
        this.color = color;
    }
}
