/*
 * Answers a request for the cards of one of the sender's limited decks, named by the deck field.
 * It resolves the name to an unclaimed limited entry, then loads that entry's deck record and its
 * deck-card rows, and returns them together as a DeckCards reply. Each missing input or record is
 * reported by throwing IllegalArgumentException, not by returning a failure message.
 */
package platform.message.limited;

import java.util.List;

import platform.message.Message;
import platform.message.deck.DeckCards;
import platform.model.entity.limited.LimitedDeckCardEntity;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.service.limited.LimitedService;
import platform.util.DeckUtil;

/**
 * Information about decks for limited play
 * 
 */
public class DeckCardsLimited extends LimitedMessage {

    /**
     * The name of the deck to fetch
     */
    public String deck;

    @Override
    public Message handle() {
        if (deck == null) {
            throw new IllegalArgumentException(
                    "The argument 'deck' is missing from DeckCardsLimited.");
        }
        // Only unclaimed entries match, so a deck whose reward has already been claimed can no
        // longer be fetched by name.
        LimitedEntity le = LimitedEntity.findUnclaimed(sender, deck);
        if (le == null) {
            throw new IllegalArgumentException(
                    "Could not find the limited entity for the deck " + deck);
        }
        LimitedDeckEntity lde = LimitedDeckEntity.find(le);
        if (lde == null) {
            throw new IllegalArgumentException(
                    "Could not find the limited deck for " + deck);
        }
        List<LimitedDeckCardEntity> ldce = LimitedDeckCardEntity.findFor(le);
        if (ldce == null) {
            throw new IllegalArgumentException(
                    "Could not find the limited deck cards for " + deck);
        }
        // Name, metadata and resources come from the deck record, while the card list is built
        // from the entry's deck-card rows.
        return new DeckCards(lde.name, lde.metadata, LimitedService.toCards(ldce),
                DeckUtil.getResources(lde.resources), true);
    }
}
