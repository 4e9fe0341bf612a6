/*
 * A message that snapshots a game's server and players when it is built; handling it records that
 * snapshot in ServerGameRegistry and sends no reply.
 */
package platform.service.server;

import battle.Game;

import platform.message.Message;
import platform.message.ReceivableMessage;

public class RegisterServerGame extends ReceivableMessage {
    private final ServerGameInfo gameInfo;

    public RegisterServerGame(Game game) {
        gameInfo = new ServerGameInfo(game);
    }

    @Override
    public Message handle() {
        ServerGameRegistry.registerGame(gameInfo);
        return null;
    }
}
