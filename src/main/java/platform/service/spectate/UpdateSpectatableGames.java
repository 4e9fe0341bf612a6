/*
 * A message from a game server carrying its id and its current spectatable games. Handling it
 * requires both fields, replaces that server's list in SpectatableGameRegistry and sends no reply.
 */
package platform.service.spectate;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;

public class UpdateSpectatableGames extends ReceivableMessage {

    private String serverId;
    private List<SpectatableGameInfo> spectatableGames;

    public UpdateSpectatableGames(String serverId, List<SpectatableGameInfo> spectatableGames) {
        this.serverId = serverId;
        this.spectatableGames = spectatableGames;
    }

    @Override
    public Message handle() {
        // Both checks throw before the registry is touched, so a message missing either field
        // never replaces a server's list.
        if (serverId == null) {
            throw new IllegalArgumentException("Missing server id argument.");
        }

        if (spectatableGames == null) {
            throw new IllegalArgumentException("Missing spectatableGames id argument.");
        }

        SpectatableGameRegistry.updateSpectatableGames(serverId, spectatableGames);
        return null;
    }
}
