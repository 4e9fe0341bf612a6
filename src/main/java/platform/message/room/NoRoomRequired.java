package platform.message.room;

/**
 * Messages marked with this interface can be sent to the platform while the sender has not been registered to a room yet.
 * For example RoomEnter.
 */
public interface NoRoomRequired {
}
