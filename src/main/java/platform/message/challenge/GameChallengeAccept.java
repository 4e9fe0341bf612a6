/*
 * Handles the reply that accepts a challenge: the sender is the accepting profile, and profileId
 * names the challenger, who must still be signed in.
 */
package platform.message.challenge;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.ChallengeService;
import platform.service.UserRegistry;

public class GameChallengeAccept extends GameChallengeMessage {

    private int profileId;

    private String deck;

    @Override
    public Message handle() {
        //Sender is an accepting profile
        Profile challengingProfile = UserRegistry.profileFor(profileId);
        // A null lookup means the challenger is not in UserRegistry, so there is nothing to
        // accept.
        if (challengingProfile == null) {
            return fail("It seems like the challenged user has gone offline.");
        }
        String error = ChallengeService.acceptChallenge(challengingProfile, sender, deck);
        // ChallengeService reports failure as a non-empty error string; an empty string means the
        // accept went through.
        if (!error.isEmpty()) {
            return fail(error);
        }
        return ok();
    }
}
