/*
 * Quick-match request; every check and the queueing come from the rating-based base class, with
 * MP_QUICKMATCH as the game type.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;

public class PlayMultiPlayerQuickMatch extends PlayRatingBasedGameMessage {

    public PlayMultiPlayerQuickMatch() {
        super(Game.GameType.MP_QUICKMATCH);
    }

    @Override
    public Message handle() {
        return super.handle();
    }
}
