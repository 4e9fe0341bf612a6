package platform.message.server;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;

/**
 * The client's keep-alive: answered with a Ping, so an idle connection is not dropped.
 */
public class Ping extends ServerMessage implements AuthenticationNotRequired {

    /**
     * Accepted before sign-in.
     */
    @Override
    public Message handle() {
        // Echoes the same message back as the answer.
        return this;
    }
}
