package platform.message.limited;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.service.limited.LimitedService;

/**
 * Receivable message with user selection of next turn.
 * 
 * 
 */
public class SelectCardLimited extends LimitedMessage {

    private Short cardTypeId;

    @Override
    public Message handle() {
        // A missing id throws before the collection is touched, so no pick is recorded and no next
        // group is sent.
        if (cardTypeId == null) {
            throw new IllegalArgumentException("The argument 'cardTypeId' is missing.");
        }
        // Adds selected card to current collection
        LimitedService.selectCard(sender, cardTypeId);
        // ...then sends the next turn to select
        MessageCenter.post(new NextCardsLimited(sender), sender);
        return ok();
    }
}
