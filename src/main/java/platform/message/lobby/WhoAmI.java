/*
 * Replies with a new instance that carries the sender's profile name.
 */
package platform.message.lobby;

import platform.message.Message;

public class WhoAmI extends LobbyMessage {

    String profile;

    public WhoAmI() {

    }

    public WhoAmI(String profile) {
        this.profile = profile;
    }

    @Override
    public Message handle() {
        return new WhoAmI(sender.name);
    }
}
