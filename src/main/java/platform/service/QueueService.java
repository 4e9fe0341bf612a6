package platform.service;

import battle.Game;

import platform.model.entity.Profile;
import platform.service.matching.MatchService;

/**
 * Takes players out of the multiplayer match queues; the matching itself is in MatchService.
 */
public class QueueService {

    /**
     * The queues removeFromMpQueues leaves, one removal per queue.
     */
    private static final Game.GameType[] MP_QUEUES = {
            Game.GameType.MP_QUICKMATCH, Game.GameType.MP_RANKED, Game.GameType.MP_LIMITED };

    public static void removeFromMpQueues(Profile p) {
        for (Game.GameType gameType : MP_QUEUES) {
            MatchService.removeFromQueue(gameType, p);
        }
    }

    /**
     * Also declines a match the player has been offered, which returns the opponent to the queue.
     */
    public static void removeFromAllQueues(Profile p) {
        // Queues are left first, so the player is not waiting in one when the offered match is
        // declined.
        removeFromMpQueues(p);
        MatchService.declineMatch(p, false);
    }
}
