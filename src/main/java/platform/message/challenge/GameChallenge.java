/*
 * Message with no handler that carries a challenger's profile and the custom game being proposed,
 * holding just the two values given to its constructor.
 */
package platform.message.challenge;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.customgame.CustomGameEntity;

public class GameChallenge extends Message {

    /**
     * The challenger.
     */
    private final Profile from;
    /**
     * The custom game that will be played.
     */
    private final CustomGameEntity customGame;

    public GameChallenge(Profile from, CustomGameEntity cge) {
        this.from = from;
        this.customGame = cge;
    }
}
