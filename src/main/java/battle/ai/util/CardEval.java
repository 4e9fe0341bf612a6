/*
 * A scored candidate for playing a card on up to two tiles, which newPlayCard turns into a
 * PlayCard action with the same card and tiles.
 */
package battle.ai.util;

import battle.Tile;

import platform.message.battle.action.PlayCard;
import platform.model.entity.card.Card;

public class CardEval {
    public final Card card;
    public final double score;
    public final Tile tile1, tile2;

    public CardEval(Card card, double score, Tile tile1, Tile tile2) {
        this.card = card;
        this.score = score;
        this.tile1 = tile1;
        this.tile2 = tile2;
    }

    public PlayCard newPlayCard() {
        return new PlayCard(card, tile1, tile2);
    }
}
