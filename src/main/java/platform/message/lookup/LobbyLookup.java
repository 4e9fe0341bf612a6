package platform.message.lookup;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;
import platform.message.lobby.LobbyMessage;
import platform.model.entity.Server;
import platform.service.LobbyLookupService;
import platform.service.MessageCenter;

/**
 * Replies with the currently configured Lobby server.
 */
public class LobbyLookup extends LobbyMessage implements AuthenticationNotRequired {

    /**
     * Not authenticated, so any connection can ask where the lobby is.
     */
    String ip;
    int port;

    @Override
    public Message handle() {
        Server server = LobbyLookupService.getLobbyServer();
        this.ip = server.ip();
        this.port = server.port;

        // write the reply directly and close the connection once it is sent
        ChannelFuture cf = MessageCenter.write(this, channel);
        // The write can return null, in which case the close listener is never attached.
        if (cf!=null) {
            cf.addListener(ChannelFutureListener.CLOSE);
        }
        // Returns null because the reply has already been written, so nothing more is sent.
        return null;
    }
}
