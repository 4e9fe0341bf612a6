package platform.message.server;

import java.net.InetSocketAddress;

import platform.message.AuthenticationNotRequired;
import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Server;
import platform.service.ServersService;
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

    @Override
    public Message handle() {
        if (!fromCluster()) {
            return fail("Relay is only accepted from servers of the cluster.");
        }
        relay(RelayDecoder.decode(message));
        return null;
    }

    protected void relay(Message msg) {
        if (msg instanceof ReceivableMessage) {
            ((ReceivableMessage) msg).handle();
        }
    }

    private boolean fromCluster() {
        InetSocketAddress remote = (InetSocketAddress) channel.remoteAddress();
        if (remote.getAddress().isLoopbackAddress()) {
            return true;
        }
        for (Server s : ServersService.servers()) {
            if (remote.getAddress().getHostAddress().equals(s.ip())) {
                return true;
            }
        }
        return false;
    }
}
