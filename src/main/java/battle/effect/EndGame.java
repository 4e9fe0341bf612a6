/*
 * Collects what is reported when a battle ends: the winning color, each side's stats and gold
 * reward, tower challenge info, card rewards for winner and loser, and the custom games given as
 * the loss game and the next game. Every argument is stored unchanged except the game, from which
 * only the winner's board color is kept.
 */
package battle.effect;

import battle.Color;
import battle.Game;
import battle.stats.PlayerStats;

import java.util.List;

import platform.message.tower.GetTowerInfo;
import platform.model.entity.card.Card;
import platform.model.entity.customgame.CustomGameEntity;
import platform.service.gold.GoldRewardService;

public class EndGame extends Effect {

    private final Color winner;
    private final PlayerStats whiteStats;
    private final PlayerStats blackStats;
    private final GoldRewardService.GoldReward whiteGoldReward;
    private final GoldRewardService.GoldReward blackGoldReward;
    private final GetTowerInfo.ChallengeInfo challengeInfo;
    private final List<Card> cardRewards;
    private final List<Card> loserCardRewards;
    private final CustomGameEntity lossGame;
    private final CustomGameEntity nextGame;

    public EndGame(Game game,
            GoldRewardService.GoldReward whiteReward, GoldRewardService.GoldReward blackReward,
            PlayerStats whiteStats,
            PlayerStats blackStats,
            GetTowerInfo.ChallengeInfo challengeInfo,
            List<Card> cardRewards, List<Card> loserCardRewards,
            CustomGameEntity lossGame, CustomGameEntity nextGame) {
        // game.winner() must already be set; a null winner makes this line throw.
        this.winner = game.winner().board.color;

        this.whiteStats = whiteStats;
        this.blackStats = blackStats;
        this.whiteGoldReward = whiteReward;
        this.blackGoldReward = blackReward;

        // Challenge info, reward lists and both custom games are stored as passed, null included.
        this.challengeInfo = challengeInfo;
        this.cardRewards = cardRewards;
        this.loserCardRewards = loserCardRewards;
        this.lossGame = lossGame;
        this.nextGame= nextGame;
    }
}
