/*
 * Records limited-mode progress for both players at match end and can notify them; it never
 * returns gold rewards.
 */
package battle.setup.function.end;

import battle.Game;

import platform.message.limited.RewardProgressLimited;
import platform.service.MessageCenter;
import platform.service.limited.LimitedService;

public class LimitedEndSetup extends EndSetup {


    @Override
    public Rewards handle(Game game, boolean sendEffects) {

        if (game.gameType() == Game.GameType.OTHER) {
            return Rewards.NoReward;
        }

        // When fewer than two players joined, no progress is recorded for either side.
        if (game.joined().size() < 2) {
            //Invalid game
            return Rewards.NoReward;
        }

        RewardProgressLimited whiteProgress = LimitedService.handleGameEnd(game, game.whitePlayer());
        RewardProgressLimited blackProgress = LimitedService.handleGameEnd(game, game.blackPlayer());

        // With sendEffects false, progress is still recorded and only the messages are skipped.
        if (sendEffects) {
            MessageCenter.post(whiteProgress, game.whitePlayer());
            MessageCenter.post(blackProgress, game.blackPlayer());
        }


        return Rewards.NoReward;
    }
}
