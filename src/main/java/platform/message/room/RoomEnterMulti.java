/*
 * Registers the sender in each named room, creating rooms as needed. Rooms with an active ban are
 * skipped with a system notice while the rest are still entered. The message itself is returned as
 * the reply.
 */
package platform.message.room;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.message.chat.RoomChatMessage;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.moderator.ModeratorService;

/**
 * Enter multiple rooms.
 */
public class RoomEnterMulti extends ReceivableMessage {
    public String[] roomNames;

    @Override
    public Message handle() {
        // A null array is an error; an empty array enters nothing and still replies.
        if (roomNames == null) {
            throw new IllegalArgumentException("RoomEnterMulti is missing the 'roomNames' argument.");
        }

        // Try to enter the requested rooms, but if anything fails, then discard that room.
        for (String roomName : roomNames) {
            Room roomToEnter = Room.findOrCreateByName(roomName);

            long msLeft = ModeratorService.updateBan(sender, roomToEnter);
            if (msLeft > 0) {
                MessageCenter.post(new RoomChatMessage("[Notice]", "System", ModeratorService.banMessage(msLeft, roomToEnter.name)), sender);
            } else {
                // No capacity check is made and no per-room RoomEnter is posted, unlike
                // single-room entry.
                RoomRegistry.onEnterRoom(roomToEnter, sender);
            }
        }

        return this;
    }
}
