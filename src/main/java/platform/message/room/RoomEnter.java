/*
 * Enters the sender into a named room, creating the room if needed. An active ban gets a system
 * notice and a failure. A room that refuses entry moves the client to the notice room with a
 * "full" message. Otherwise the client is told the room name and the entry is registered.
 */
package platform.message.room;

import platform.message.Message;
import platform.message.chat.RoomChatMessage;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.moderator.ModeratorService;

public class RoomEnter extends RoomMessage implements NoRoomRequired {
    public RoomEnter() {
    }

    public RoomEnter(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public Message handle() {
        Room roomToEnter = Room.findOrCreateByName(roomName);

        long msLeft = ModeratorService.updateBan(sender, roomToEnter);
        if (msLeft > 0) {
            MessageCenter.post(new RoomChatMessage("[Notice]", "System", ModeratorService.banMessage(msLeft, roomToEnter.name)), sender);
            return fail();
        }

        if (roomToEnter.canEnter(sender)) {
            // The client is told the room before the registry records the entry.
            MessageCenter.post(new RoomEnter(roomToEnter.name), sender);
            RoomRegistry.onEnterRoom(roomToEnter, sender);
        } else {
            MessageCenter.post(new RoomEnter("[Notice]"), sender);
            MessageCenter.post(new RoomChatMessage("[Notice]", "System", "Room [" + roomName + "] is full."), sender);
            return fail();
        }
        // Success returns null rather than a reply; the RoomEnter posted above is what the client
        // receives.
        return null;
    }
}
