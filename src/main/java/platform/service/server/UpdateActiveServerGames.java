/*
 * A message carrying the sending node's id and its currently running game ids; handling it prunes
 * ServerGameRegistry so that only those games remain for that server.
 */
package platform.service.server;

import java.util.Set;

import platform.Config;
import platform.message.Message;
import platform.message.ReceivableMessage;

public class UpdateActiveServerGames extends ReceivableMessage {

    public final String serverId = Config.nodeId();
    public final Set<Long> gameIds;

    public UpdateActiveServerGames(Set<Long> gameIds) {
        this.gameIds = gameIds;
    }

    @Override
    public Message handle() {
        ServerGameRegistry.updateActiveGames(serverId, gameIds);
        return null;
    }
}
