/*
 * Message reporting how a challenge ended, built through one static factory per status so callers
 * name the outcome instead of passing the enum.
 */
package platform.message.challenge;

import platform.message.Message;
import platform.model.entity.Profile;

public class GameChallengeResponse extends Message {

    /**
     * The possible outcomes of a challenge.
     */
    public enum Status {
        ACCEPT,
        DECLINE,
        CANCEL,
        TIMEOUT
    }

    /**
     * The challenger.
     */
    Profile from;

    /**
     * The challenged.
     */
    Profile to;

    /**
     * The status of the challenge.
     */
    Status status;

    /**
     * Every factory passes both profiles in the same order, so from stays the challenger and to
     * the challenged whatever the status.
     */
    public GameChallengeResponse(Profile from, Profile to, Status status) {
        this.from = from;
        this.to = to;
        this.status = status;
    }

    /**
     * Each factory returns the result typed as Message, ready to be posted.
     */
    public static Message accept(Profile from, Profile to) {
        return new GameChallengeResponse(from, to, Status.ACCEPT);
    }

    public static Message decline(Profile from, Profile to) {
        return new GameChallengeResponse(from, to, Status.DECLINE);
    }

    public static Message cancel(Profile from, Profile to) {
        return new GameChallengeResponse(from, to, Status.CANCEL);
    }

    public static Message timeout(Profile from, Profile to) {
        return new GameChallengeResponse(from, to, Status.TIMEOUT);
    }
}
