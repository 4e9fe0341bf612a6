/*
 * Takes the sender out of multiplayer matchmaking and always replies ok.
 */
package platform.message.challenge;

import battle.Game;

import platform.message.Message;
import platform.service.QueueService;
import platform.service.matching.MatchService;

public class ExitMultiPlayerQueue extends GameChallengeMessage {

    private Game.GameType gameType;

    @Override
    public Message handle() {
        // Without a game type the QueueService removal is used; otherwise only the MatchService
        // queue for that type is touched.
        if (gameType == null) {
            QueueService.removeFromMpQueues(sender);
        } else {
            MatchService.removeFromQueue(gameType, sender);
        }
        return ok();
    }
}
