package platform.message.deck;

import java.util.Collection;

import platform.message.Message;
import platform.model.entity.card.Card;

/**
 * Sent by client on view library screen to platform.
 * Platform replies with the info.
 */
public class LibraryView extends DeckMessage {

    private Collection<Card> cards;

    private Integer profileId;

    public LibraryView() {
    }

    public LibraryView(Collection<Card> cards, Integer profileId) {
        this.cards = cards;
        this.profileId = profileId;
    }

    @Override
    public Message handle() {
        // Always returns the sender's own cards and profile id; nothing sent by the client is
        // used.
        return new LibraryView(Card.findByOwner(sender), sender.id());
    }
}
