/*
 * Joins the sender to an available chat room for the requested name, passing a capacity to the
 * room lookup. Unlike RoomEnter it has no "full" branch. Once past the ban check, it always posts
 * the room name and registers the entry.
 */
package platform.message.room;

import platform.message.Message;
import platform.message.chat.RoomChatMessage;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.moderator.ModeratorService;

public class RoomEnterFree extends RoomMessage implements NoRoomRequired {
    private static final int AUTOJOIN_CAP_DEFAULT = 100;
    private static final int AUTOJOIN_CAP_TRADING = 100;

    public RoomEnterFree() {
    }

    public RoomEnterFree(String roomName) {
        this.roomName = roomName;
    }

    @Override public Message handle() {
        int autojoinCap = AUTOJOIN_CAP_DEFAULT;
        // The name check ignores case, so "Trading" and "TRADING" both select the trading cap.
        // Both caps are 100, so either branch gives the same limit.
        if ("trading".equalsIgnoreCase(roomName)) {
            autojoinCap = AUTOJOIN_CAP_TRADING;
        }

        Room roomToEnter = Room.findAvailableChatRoom(roomName, autojoinCap);

        // The ban check and any notice use the room the lookup returned.
        long msLeft = ModeratorService.updateBan(sender, roomToEnter);
        if (msLeft > 0) {
            MessageCenter.post(new RoomChatMessage("[Notice]", "System", ModeratorService.banMessage(msLeft, roomToEnter.name)),  sender);
            return fail();
        }

        MessageCenter.post(new RoomEnter(roomToEnter.name), sender);
        RoomRegistry.onEnterRoom(roomToEnter, sender);

        return null;
    }
}
