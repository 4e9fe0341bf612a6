/*
 * Answers a client's rejoin request. It looks up the sender's active game by profile name and
 * posts a BattleRedirect with that game's server address straight to the sender. A failure reply
 * comes back only when no game is registered for the profile.
 */
package platform.message.cluster;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.MessageCenter;
import platform.service.server.ServerGameInfo;
import platform.service.server.ServerGameRegistry;

public class BattleRejoin extends ReceivableMessage {

    public BattleRejoin() {
    }

    @Override
    public Message handle() {
        ServerGameInfo sgi = ServerGameRegistry.getServerGameInfo(sender.name);
        if (sgi == null) {
            return fail("No active game for profile.");
        }
        MessageCenter.post(new BattleRedirect(sgi.serverIp, sgi.serverPort), sender);
        // No return message is built here, because the redirect has already gone to the sender
        // through MessageCenter.post.
        return null;
    }
}
