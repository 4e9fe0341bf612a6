/*
 * Stores the sender's choice to accept or refuse challenges in its profile data, which
 * GameChallengeRequest reads before creating a challenge.
 */
package platform.message.challenge;

import platform.message.Message;
import platform.model.entity.ProfileData;
import platform.service.RoomRegistry;

public class SetAcceptChallenges extends GameChallengeMessage {

    public boolean acceptChallenges;

    @Override
    public Message handle() {
        ProfileData.findOrCreate(sender).acceptChallenges = acceptChallenges;
        // Room users are notified only after the flag is set.
        RoomRegistry.notifyRoomUsersOfUpdate(sender);
        return ok();
    }


}
