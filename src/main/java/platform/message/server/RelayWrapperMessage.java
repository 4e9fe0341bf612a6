package platform.message.server;

import platform.message.AuthenticationNotRequired;
import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.relay.RelayDecoder;

/**
 * Carries an encoded message from another server of the cluster; a wrapped message that can be
 * handled is handled here.
 */
public class RelayWrapperMessage extends ServerMessage implements AuthenticationNotRequired {

    /**
     * Kept as encoded JSON, so any message type can cross servers in one field.
     */
    String message;

    public RelayWrapperMessage(Message message) {
        this.message = JsonMessageEncoder.encode(message);
    }

    /**
     * Returns null, so the relaying server gets no reply.
     */
    @Override
    public Message handle() {
        relay(RelayDecoder.decode(message));
        return null;
    }

    /**
     * Messages that are not receivable are dropped, and the handler's own reply is discarded.
     */
    protected void relay(Message msg) {
        if (msg instanceof ReceivableMessage) {
            ((ReceivableMessage) msg).handle();
        }
    }
}
