/*
 * Composite key for CustomDeckCardEntity, equal when both the deck id and the card id match; the
 * hash folds both ids as 83*(83*7+deckHash)+cardHash, using 0 for a null id.
 */
package platform.model.entity.deck;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class CustomDeckCardId implements Serializable {
    Long customDeckId;

    Long cardId;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CustomDeckCardId)) {
            return false;
        }

        CustomDeckCardId other = (CustomDeckCardId)obj;

        return customDeckId.equals(other.customDeckId) && cardId.equals(other.cardId);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + (customDeckId != null ? customDeckId.hashCode() : 0);
        hash = 83 * hash + (cardId != null ? cardId.hashCode() : 0);
        return hash;
    }
}
