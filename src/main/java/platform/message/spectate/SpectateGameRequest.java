package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.message.cluster.SpectateRedirect;
import platform.model.entity.Server;
import platform.service.spectate.SpectatableGameInfo;
import platform.service.spectate.SpectatableGameRegistry;

/**
 * Asks the lobby where a spectatable game runs; the reply is a SpectateRedirect to the game
 * server, where the client then sends SpectateGame.
 */
public class SpectateGameRequest extends ReceivableMessage {
    public long gameId;

    @Override
    public Message handle() {
        SpectatableGameInfo game = SpectatableGameRegistry.getSpectatableGameFor(gameId);
        if (game == null) {
            return fail("The game can't be spectated.");
        }
        return redirect(game);
    }

    /**
     * Shared with SpectateUserRequest. The server row can be missing even though the registry
     * still lists the game.
     */
    protected Message redirect(SpectatableGameInfo game) {
        Server server = Server.find(game.serverId);
        if (server == null) {
            return fail("The game server is not available.");
        }
        // The client reconnects to this address and port and then sends SpectateGame with the game
        // id.
        return new SpectateRedirect(server.ip(), server.port, game.gameId);
    }
}
