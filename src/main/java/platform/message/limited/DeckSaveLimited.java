/*
 * Saves a new limited deck, or updates the metadata of an existing one. When the sender has an
 * unsaved limited entry, a deck is built from the requested ids, which are checked against the
 * drafted collection. The deck record is saved, the collection rows are replaced by deck-card
 * rows, and an achievement is unlocked. Without an unsaved entry, only the metadata of the
 * unclaimed deck with that name changes. IllegalArgumentException from any step becomes a failure
 * reply.
 */
package platform.message.limited;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.limited.LimitedCollectionEntity;
import platform.model.entity.limited.LimitedDeckCardEntity;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.service.achievement.Achievements;
import platform.service.limited.LimitedService;
import platform.util.DeckUtil;
import platform.util.IllegalActionException;

/**
 * Saves a limited deck
 * 
 */
public class DeckSaveLimited extends LimitedMessage {

    public String name;
    public String metadata;
    public List<Long> cards;

    @Override
    public Message handle() {
        // Only IllegalArgumentException and its subclasses are turned into a failure reply here;
        // other exception types leave handle.
        try {
            return doHandle();
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }

    private Message doHandle() {
        if (name == null) {
            throw new IllegalArgumentException("The argument 'name' is missing.");
        }
        LimitedEntity le = LimitedEntity.findUnsaved(sender);
        // An unsaved entry selects the creation path; otherwise the name must already belong to an
        // unclaimed deck of the sender.
        if (le != null) {
            if (LimitedService.hasDeck(sender)) {
                throw new IllegalActionException("You can only have one saved deck at a time.");
            }
            if (LimitedEntity.findUnclaimed(sender, name) != null) {
                return fail("A deck with that name already exists.");
            }
            // Validation runs before anything is saved, so a rejected card list leaves the entry
            // and its collection unchanged.
            List<Card> deckCards = getAndValidate(sender, cards);
            LimitedDeckEntity ld = new LimitedDeckEntity(le, name, metadata,
                    DeckUtil.resourcesUsed(deckCards));
            ld.save();
            // The collection rows are deleted only after getAndValidate has read them to resolve
            // the cards, so the cards chosen for the deck survive as deck-card rows.
            LimitedCollectionEntity.deleteFor(le);
            LimitedDeckCardEntity.save(le, deckCards);
            Achievements.LimitedDeckSave.unlock(sender);
        } else {
            le = LimitedEntity.findUnclaimed(sender, name);
            if (le == null) {
                throw new IllegalArgumentException(
                        "Could not find limited deck with name " + name);
            }
            LimitedDeckEntity deck = LimitedDeckEntity.find(le);
            // Only metadata is replaced; the deck's name, cards and resources stay as saved, and a
            // null metadata overwrites the stored value.
            deck.metadata = metadata;
            deck.save();
        }
        return ok();
    }

    /**
     * Requires at least 30 distinct ids, each found in the sender's limited collection, and
     * returns the cards in request order. Example: 29 ids fail the size check, and a list holding
     * the same id twice fails because the set built from it is smaller than the list.
     */
    private static List<Card> getAndValidate(Profile profile, List<Long> cardIds) {
        if (cardIds.size() < 30) {
            throw new IllegalArgumentException("Limited decks requires at least 30 scrolls.");
        }
        if (Sets.newHashSet(cardIds).size() != cardIds.size()) {
            throw new IllegalArgumentException("The argument 'cardIds' contains duplicates.");
        }
        List<Card> collection = LimitedService.getCollectionCards(profile);
        if (collection == null) {
            throw new IllegalArgumentException("The user has no collection to build a deck from.");
        }
        List<Card> cards = Lists.newArrayList();
        for (Long id : cardIds) {
            Card card = find(collection, id);
            if (card == null) {
                throw new IllegalArgumentException(
                        "One of the cards is not in the users collection.");
            }
            cards.add(card);
        }
        return cards;
    }

    /**
     * Linear search comparing ids with equals, so boxed Long values match by value; returns null
     * when no card has that id.
     */
    private static Card find(List<Card> cards, Long cardId) {
        for (Card c : cards) {
            if (c.id().equals(cardId)) {
                return c;
            }
        }
        return null;
    }
}
