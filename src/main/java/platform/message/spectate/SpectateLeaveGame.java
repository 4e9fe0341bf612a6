/*
 * Takes the sender out of spectating through SpectateService and always replies ok.
 */
package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.spectate.SpectateService;

public class SpectateLeaveGame extends ReceivableMessage {

    @Override
    public Message handle() {
        SpectateService.leave(sender);
        return ok();
    }
}
