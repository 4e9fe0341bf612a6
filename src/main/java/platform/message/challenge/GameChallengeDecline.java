/*
 * Handles the reply that declines a challenge from the profile given by profileId, with the sender
 * as the declining side.
 */
package platform.message.challenge;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.ChallengeService;
import platform.service.UserRegistry;

public class GameChallengeDecline extends GameChallengeMessage {

    private int profileId;

    @Override
    public Message handle() {
        //Sender is a declining profile
        Profile challengingProfile = UserRegistry.profileFor(profileId);
        // If the challenger is no longer registered, the decline is dropped but the reply is still
        // ok.
        if (challengingProfile != null) {
            ChallengeService.declineChallenge(challengingProfile, sender);
        }
        return ok();
    }
}
