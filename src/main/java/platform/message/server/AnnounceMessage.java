/*
 * Posts the text as a chat line from "System" to every room known on this server and to each
 * signed-in profile that has a game here. As a server internal message it is never written to a
 * client channel by MessageCenter.post, and the null reply sends nothing back.
 */
package platform.message.server;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.message.ServerInternalMessage;
import platform.message.chat.GameChatMessage;
import platform.message.chat.RoomChatMessage;
import platform.model.entity.Profile;
import platform.service.GameRegistry;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.UserRegistry;

/**
 * An announcement relayed to each server; there it is said by "System" in every chat room and in
 * every running game.
 */
public class AnnounceMessage extends ReceivableMessage implements ServerInternalMessage {

    String message;

    public AnnounceMessage(String message) {
        this.message = message;
    }

    @Override
    public Message handle() {
        for (Room room : Room.getRoomList()) {
            MessageCenter.post(new RoomChatMessage(room.name, "System", message), room);
        }
        for (Profile p : UserRegistry.allProfiles()) {
            // Profiles without a game here get the text only through the rooms they are in.
            if (GameRegistry.gameFor(p) != null) {
                MessageCenter.post(new GameChatMessage("System", message), p);
            }
        }
        return null;
    }
}
