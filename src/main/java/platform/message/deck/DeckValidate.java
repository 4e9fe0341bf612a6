/*
 * Checks a proposed card list without saving anything. Ids are resolved among the sender's own
 * cards, the resulting set is passed to DeckUtil.validate, and its errors come back in a new
 * DeckValidate.
 */
package platform.message.deck;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.util.DeckUtil;
import platform.util.EntityMap;

public class DeckValidate extends DeckMessage {

    public List<String> cards;
    List<DeckUtil.ValidationError> errors;

    public DeckValidate() {
    }

    public DeckValidate(List<DeckUtil.ValidationError> errors) {
        this.errors = errors;
    }

    @Override
    public Message handle() {
        EntityMap<Card> allUserCards = EntityMap.create(Card.findByOwner(sender));
        Set<Card> deckCards = Sets.newHashSet();
        for (String cardId : cards) {
            Card card = allUserCards.get(cardId);
            // An id the sender doesn't own fails the whole request instead of showing up as a
            // validation error.
            if (card == null) {
                return fail("Invalid card id " + cardId);
            }
            deckCards.add(card);
        }
        return new DeckValidate(DeckUtil.validate(deckCards));
    }

}
