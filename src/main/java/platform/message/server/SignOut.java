package platform.message.server;

import platform.message.Message;
import platform.service.UserRegistry;

/**
 * Signs the sender out; the connection stays open.
 */
public class SignOut extends ServerMessage {

    @Override
    public Message handle() {
        // Only signed-in senders get here. The channel can send FirstConnect again.
        UserRegistry.onSignOut(sender);
        return ok();
    }
}
