package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Server;
import platform.service.spectate.SpectatableGameInfo;
import platform.service.spectate.SpectatableGameRegistry;

/**
 * Asks the lobby where a spectatable game runs; the reply carries the game server's address,
 * where the client then sends SpectateGame.
 */
public class SpectateGameRequest extends ReceivableMessage {
    public long gameId;
    public String ip;
    public int port;

    @Override
    public Message handle() {
        SpectatableGameInfo game = SpectatableGameRegistry.getSpectatableGameFor(gameId);
        if (game == null) {
            return fail("The game can't be spectated.");
        }
        return redirect(game);
    }

    protected Message redirect(SpectatableGameInfo game) {
        Server server = Server.find(game.serverId);
        if (server == null) {
            return fail("The game server is not available.");
        }
        gameId = game.gameId;
        ip = server.ip();
        port = server.port;
        return this;
    }
}
