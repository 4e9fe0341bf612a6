/*
 * Ranked-match request; every check and the queueing come from the rating-based base class, with
 * MP_RANKED as the game type.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;

public class PlayMultiPlayerRankedMatch extends PlayRatingBasedGameMessage {

    public PlayMultiPlayerRankedMatch() {
        super(Game.GameType.MP_RANKED);
    }

    @Override
    public Message handle() {
        return super.handle();
    }
}
