/*
 * Answers a room-list request with a new RoomsList built from Room.getRoomList. Each entry pairs a
 * room with its current member count.
 */
package platform.message.room;

import java.util.Collection;
import java.util.LinkedList;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.Room;
import platform.service.RoomRegistry;

public class RoomsList extends ReceivableMessage {
    LinkedList<RoomWithUsers> rooms = new LinkedList<>();

    public RoomsList() { }

    public RoomsList(Collection<Room> rooms) {
        for (Room room : rooms) {
            // The member count is taken once, at construction, so the reply is a snapshot.
            this.rooms.add(new RoomWithUsers(room, RoomRegistry.profilesFor(room).size()));
        }
    }

    @Override
    public Message handle() {
        return new RoomsList(Room.getRoomList());
    }

    /**
     * Pairs a room with the number of profiles the registry held in it when the list was built.
     */
    private static class RoomWithUsers {
        Room room;
        int numberOfUsers;

        public RoomWithUsers(Room room, int numberOfUsers) {
            this.room = room;
            this.numberOfUsers = numberOfUsers;
        }
    }
}
