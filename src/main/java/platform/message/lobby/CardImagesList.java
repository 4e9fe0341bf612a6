/*
 * Answers with the set of card image ids of all public card types, and the client receives it as a
 * new instance. The constructor collects the non-null image ids into a hash set, so a shared image
 * is listed only once.
 */
package platform.message.lobby;

import com.google.common.collect.Sets;

import java.util.Collection;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;
import platform.model.entity.card.CardType;

/**
 * List the id's of the card images of all public card types.
 */
public class CardImagesList extends LobbyMessage implements AuthenticationNotRequired {

    Collection<Long> images = Sets.newHashSet();

    public CardImagesList() {

    }

    public CardImagesList(Iterable<CardType> cardTypes) {
        for (CardType ct : cardTypes) {
            Long id = ct.getCardImageId();
            if (id != null) images.add(id);
        }
    }

    @Override
    public Message handle() {
        return new CardImagesList(CardType.allPublic());
    }
}
