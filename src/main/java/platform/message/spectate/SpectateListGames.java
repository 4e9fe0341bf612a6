/*
 * Replies with itself, carrying the spectatable games from SpectatableGameRegistry. The list is
 * stored exactly as the registry returns it.
 */
package platform.message.spectate;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.spectate.SpectatableGameInfo;
import platform.service.spectate.SpectatableGameRegistry;

public class SpectateListGames extends ReceivableMessage {
    List<SpectatableGameInfo> games;

    @Override
    public Message handle() {
        games = SpectatableGameRegistry.getSpectatableGames();
        return this;
    }
}
