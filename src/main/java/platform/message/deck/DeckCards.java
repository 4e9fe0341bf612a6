/*
 * Returns one of the sender's decks with its cards, resources, metadata and validity. The client
 * fills only deck with a name. handle looks up the sender's deck by that name and replies with a
 * new DeckCards built from the entity, or with a failure if there is none.
 */
package platform.message.deck;

import battle.Resources;

import java.util.Collection;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckEntity;

public class DeckCards extends DeckMessage {
    public String deck;
    String metadata;
    Collection<Card> cards;
    Collection<Resources.ResourceType> resources;
    Boolean valid;

    public DeckCards() {
    }

    /**
     * Unpacks the entity into the field-by-field constructor, taking the deck's name for the deck
     * field.
     */
    public DeckCards(DeckEntity deck) {
        this(deck.name(), deck.metadata, deck.getCards(), deck.getResources(), deck.valid);
    }

    public DeckCards(String deck, String metadata, Collection<Card> cards, Collection<Resources.ResourceType> resources, boolean valid) {
        this.deck = deck;
        this.metadata = metadata;
        this.cards = cards;
        this.resources = resources;
        this.valid = valid;
    }

    @Override
    public Message handle() {
        DeckEntity d = DeckEntity.findFor(sender, deck);
        if (d == null) {
            return fail("Deck not found");
        }
        return new DeckCards(d);
    }

}
