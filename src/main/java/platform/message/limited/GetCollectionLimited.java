/*
 * Sends the sender's current limited collection, and while it holds fewer than 35 cards also posts
 * the next card choices so picking can continue. Both replies go out through MessageCenter.post,
 * so handle returns null.
 */
package platform.message.limited;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.limited.LimitedService;

/**
 * Returns cards in users current limited collection.
 *
 */
public class GetCollectionLimited extends LimitedMessage {

    private List<Card> cards;

    @Override
    public Message handle() {
        cards = LimitedService.getCollectionCards(sender);
        MessageCenter.post(this, sender);
        // 35 is the collection size reported by GetInformationLimited; with 34 cards another group
        // is posted, with 35 none.
        if (cards.size() < 35) {
            MessageCenter.post(new NextCardsLimited(sender), sender);
        }
        return null;
    }
}
