package platform.message.trade;

import platform.message.Message;
import platform.message.challenge.GameChallengeMessage;
import platform.model.entity.ProfileData;
import platform.service.RoomRegistry;

/**
 * This will set profile data acceptTrades property and notify the room users of the update.
 */
public class SetAcceptTrades extends GameChallengeMessage {
    public boolean acceptTrades;

    @Override
    public Message handle() {
        // The profile data is created if it is missing, so the flag is always stored.
        ProfileData.findOrCreate(sender).acceptTrades = acceptTrades;
        // Room users are notified so that others in the room see the changed trade setting.
        RoomRegistry.notifyRoomUsersOfUpdate(sender);
        return ok();
    }

}
