/*
 * Enters the sender into a limited tournament, refusing demo accounts, then posts the first group
 * of card choices to the sender and returns this message as the reply.
 */
package platform.message.limited;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.service.limited.LimitedService;

/**
 * Enters a limited tournament
 */
public class EnterLimited extends LimitedMessage {

    @Override
    public Message handle() {
        if (sender.isDemo()) {
            return demoFail();
        }
        LimitedService.enterLimited(sender);
        MessageCenter.post(new NextCardsLimited(sender), sender);
        return this;
    }

}
