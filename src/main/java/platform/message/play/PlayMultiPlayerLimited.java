/*
 * Queues the sender for a limited-format multiplayer match. Before queuing, it checks the
 * moderation restriction and that the named limited deck is unclaimed and still has games left.
 * The deck is not passed through DeckUtil validation here.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;
import platform.model.entity.limited.LimitedEntity;
import platform.service.matching.MatchService;
import platform.service.moderator.ModeratorService;

public class PlayMultiPlayerLimited extends PlayGameMessage {

    public String deck;

    @Override
    public Message handle() {

        if (ModeratorService.isRestricted(sender)) {
            return restrictedFail();
        }

        LimitedEntity le = LimitedEntity.findUnclaimed(sender, deck);
        if (le == null) {
            return fail("Unknown deck");
        }
        // Zero and negative counts both count as a finished tournament, so no queueing happens.
        if (le.gamesLeft <= 0) {
            return fail("This tournament is completed");
        }

        MatchService.addToQueue(Game.GameType.MP_LIMITED, sender, deck);

        return ok();
    }
}
