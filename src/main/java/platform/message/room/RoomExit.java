/*
 * Removes the sender from the resolved room, or from every room when none was resolved, then
 * replies ok. It can be sent while the sender is in no room.
 */
package platform.message.room;

import platform.message.Message;
import platform.service.Room;
import platform.service.RoomRegistry;

public class RoomExit extends RoomMessage implements NoRoomRequired {
    public RoomExit() {
        super();
    }

    public RoomExit(Room room) {
        super(room);
    }

    @Override public Message handle() {
        // room stays null when no roomName was given, and that case leaves all rooms.
        if (room == null) {
            RoomRegistry.onExitRooms(sender);
        } else {
            RoomRegistry.onExitRoom(room, sender);
        }
        return ok();
    }
}
