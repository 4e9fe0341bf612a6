package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.spectate.SpectateService;

/**
 * Starts spectating a game on this game server; the game info is posted by SpectateService.
 */
public class SpectateGame extends ReceivableMessage {
    long gameId;

    @Override
    public Message handle() {
        // Returns null. Replies come from SpectateService.
        SpectateService.spectate(sender, gameId);
        return null;
    }
}
