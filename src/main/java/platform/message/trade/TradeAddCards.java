/*
 * Validates the card ids the sender wants to offer. Only if every card passes does it add them to
 * the sender's side of the trade and post the updated TradeView to both traders.
 */
package platform.message.trade;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.trade.TradeService;

public class TradeAddCards extends TradeMessage {
    public List<Long> cardIds;

    @Override
    public Message handle() {
        if (cardIds == null)  return fail("You must specify 'cardIds'.");
        if (cardIds.isEmpty()) return fail("You tried to add 0 cards to a trade.");

        // Finds only cards that the sender owns.
        List<Card> cards = Card.findCardsByOwner(cardIds, sender);

        if (cards == null) return fail("Could not get list of cards to trade.");
        // A size mismatch means some ids were not returned for this owner. For example, ids [5, 7]
        // with only card 5 owned yields one card, and the request fails.
        if (cards.size() != cardIds.size()) return fail("Could not get all cards to trade.");

        // Stops at the first card that is not tradable or whose type is not available, so in that
        // case no card is added.
        for (Card card : cards) {
            if (!card.tradable)        return fail("One or more of the card are not tradable.");
            if (!card.type.available)  return fail("You can't trade cards that are not public.");
        }

        TradeView t = TradeService.addCards(sender, cards);
        MessageCenter.post(t, t.from.profile, t.to.profile);
        return ok();
    }
}
