package platform.message.server;

import platform.message.AuthenticationNotRequired;
import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Server;
import platform.service.ServersService;
import platform.service.UserRegistry;
import platform.service.relay.RelayDecoder;

/**
 * Carries an encoded message from another server of the cluster; a wrapped message that can be
 * handled is handled here.
 */
public class RelayWrapperMessage extends ServerMessage implements AuthenticationNotRequired {

    String message;

    public RelayWrapperMessage(Message message) {
        this.message = JsonMessageEncoder.encode(message);
    }

    /**
     * Taken only from the address of a server of the cluster, as clients may send it too.
     */
    @Override
    public Message handle() {
        String ip = UserRegistry.ipFor(channel);
        for (Server server : ServersService.servers()) {
            if (ip.equals(server.ip())) {
                relay(RelayDecoder.decode(message));
                return null;
            }
        }
        return fail("Relayed messages are taken only from the servers of the cluster.");
    }

    protected void relay(Message msg) {
        if (msg instanceof ReceivableMessage) {
            ((ReceivableMessage) msg).handle();
        }
    }
}
