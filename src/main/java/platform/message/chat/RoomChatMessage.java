/*
 * Handles chat addressed to a named room, relaying it only when the sender is one of the room's
 * registered profiles.
 */
package platform.message.chat;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;

public class RoomChatMessage extends ChatMessage {

    public String roomName;

    public RoomChatMessage() {

    }

    public RoomChatMessage(String roomName, String from, String text) {
        this.roomName = roomName;
        this.from = from;
        this.text = text;
    }

    @Override
    public Message handleChatMessage() {
        // A missing roomName and an unknown room both end in the same "Not in room." failure.
        Room room = roomName == null ? null : Room.findByName(roomName);
        if (room == null || !RoomRegistry.profilesFor(room).contains(sender)) {
            return fail("Not in room.");
        }
        MessageCenter.post(this, room);
        return null;
    }
}
