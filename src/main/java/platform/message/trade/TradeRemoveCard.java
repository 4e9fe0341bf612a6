/*
 * Removes one of the sender's own cards from their side of the trade and sends the updated
 * TradeView to both traders.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.trade.TradeService;

public class TradeRemoveCard extends TradeMessage {
    /**
     * Boxed, so a request without this field arrives as null and is rejected.
     */
    public Long cardId;

    @Override
    public Message handle() {
        if (cardId == null) return fail("You must specify 'cardId'.");

        // Finds the card only if the sender owns it.
        Card card = Card.findCardByOwner(cardId, sender);
        if (card == null) return fail("Trying to trade with a non existant card.");

        TradeView t = TradeService.removeCard(sender, card);
        MessageCenter.post(t, t.from.profile, t.to.profile);
        return ok();
    }
}
