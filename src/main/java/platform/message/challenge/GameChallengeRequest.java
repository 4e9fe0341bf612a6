package platform.message.challenge;

import battle.setup.function.SetupMap;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.customgame.CustomGameEntity;
import platform.service.ChallengeService;
import platform.service.UserRegistry;
import platform.service.friend.FriendService;
import platform.service.moderator.ModeratorService;

/**
 * A request from a player to challenge another player to a game.
 * <p>
 * If the Profile provided accepts challenges, a challenge is created
 * between the sender and that Profile.
 */
public class GameChallengeRequest extends GameChallengeMessage {

    /**
     * The id of the profile being challenged.
     */
    private int profileId;

    /**
     * The name of the deck being used.
     */
    private String deck;

    /**
     * The id of the custom game to play.
     * <p>
     * A null or negative value means no custom game is used.
     */
    private Integer customGameId;

    /**
     * The checks run in this order: restriction, online, opt-in, self and then block. A blocked
     * request returns ok, the same reply a created challenge gets.
     */
    @Override
    public Message handle() {
        if (ModeratorService.isRestricted(sender)) {
            return restrictedFail();
        }
        Profile challengedProfile = UserRegistry.profileFor(profileId);
        if (challengedProfile == null) {
            return fail("Profile not signed in");
        }

        if (!ProfileData.findOrCreate(challengedProfile).acceptChallenges) {
            return fail("Profile doesn't accept challenges");
        }

        if (challengedProfile.equals(sender)) {
            return fail("You can't challenge yourself");
        }

        //If the challenged profile blocked the sender, silently ignore the request
        if (FriendService.hasBlocked(challengedProfile, sender)) {
            return ok();
        }

        CustomGameEntity cge = null;
        String additionalCode = null;
        // A null or negative id means a plain challenge, so cge and additionalCode stay null when
        // passed on.
        if (customGameId != null && customGameId >= 0) {
            if (sender.isDemo()) {
                return demoFail();
            }
            if (challengedProfile.isDemo()) {
                return fail("You can't challenge a demo profile with custom games.");
            }
            cge = CustomGameEntity.find(customGameId);
            if (cge == null) {
                return fail("Trying to play a multiplayer custom game that doesn't exist, id: " + customGameId);
            }
            if (cge.isSinglePlayer) {
                return fail("Trying to play a single player game.");
            }
            // The game code gets the id in front of it. For example, id 7 gives "customGameId(7);"
            // followed by cge.code.
            additionalCode = "customGameId(" + customGameId + ");" + cge.code;

            // The bet in the custom game is checked against both players before the challenge is
            // created, and the first error ends the request.
            SetupMap sm = new SetupMap(cge.code);
            String error = sm.getBet().getErrors(sender, challengedProfile);
            if (!error.isEmpty()) {
                return fail(error);
            }
        }

        ChallengeService.createChallenge(sender, challengedProfile, deck, additionalCode, cge);
        return ok();
    }
}
