/*
 * Base for room-scoped messages. init turns roomName into a room and requires the sender to be a
 * member of it, unless the message implements NoRoomRequired.
 */
package platform.message.room;

import platform.message.ReceivableMessage;
import platform.service.Room;
import platform.service.RoomRegistry;

public abstract class RoomMessage extends ReceivableMessage {
    /**
     * transient keeps the resolved room out of serialization, so only roomName travels.
     */
    protected transient Room room = null;

    /**
     * Room name parameter, resolved to the room in init()
     */
    public String roomName = null;

    public RoomMessage() {
    }

    public RoomMessage(Room room) {
        this.room = room;
        this.roomName = room.name;
    }

    @Override public void init() {
        super.init();

        if (roomName != null) {
            room = Room.findByName(roomName);
        }

        // && binds tighter than ||, so this reads as (room found and sender is a member) or
        // NoRoomRequired. A NoRoomRequired message therefore passes even with no room.
        if (room != null && RoomRegistry.profilesFor(room).contains(sender) || this instanceof NoRoomRequired) {
            // Ok
        } else {
            throw new platform.util.IllegalStateException("Not in room");
        }
    }
}
