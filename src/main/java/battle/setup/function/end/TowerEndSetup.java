/*
 * Grants one-time tower level rewards at match end. handle returns nothing for games of type OTHER
 * or for levels the human side has already completed. When the AI wins, it returns only the
 * generic gold rewards. Otherwise it pays the level's gold and cards, records completion and
 * achievements, and returns the gold rewards with the challenge info and cards attached. The
 * completion recorded here is what blocks any later reward for the same level.
 */
package battle.setup.function.end;

import battle.Game;
import battle.ai.profile.AiRobot;
import battle.setup.function.SetupMap;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.tower.GetTowerInfo;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.challanges.TowerUnlockEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.TransactionService;
import platform.service.achievement.Achievements;
import platform.service.gold.GoldRewardService;
import platform.util.CardCreationUtil;

public class TowerEndSetup extends EndSetup {


    @Override
    public Rewards handle(Game game, boolean sendEffects) {
        if (game.gameType() == Game.GameType.OTHER) {
            return Rewards.NoReward;
        }

        int levelId = game.setupPipe().getTowerId();

        // Uses the human's profile, not the winner's, so a level the human finished earlier yields
        // nothing even if the AI wins now.
        if (TowerUnlockEntity.isCompleted(getHumanProfile(game), levelId)) {
            //Rewards may only be given ONCE for any level
            return Rewards.NoReward;
        }

        final Profile winner = game.winner().profile;
        if (winner instanceof AiRobot) {
            return GoldRewardService.getRewards(game);
        }

        //Reward player
        int reward = game.setupPipe().getGoldReward();
        if (reward > 0) {
            TransactionService.addGold(winner, reward);
        }
        List<Card> cardRewards = Lists.newArrayList();
        // Each listed card type yields one card, so a type listed twice gives two cards.
        for (CardType cardType : game.setupPipe().getCardReward()) {
            cardRewards.addAll(CardCreationUtil.giveCardsAndSave(1, winner, cardType, true));
        }

        //mark the level as completed
        TowerLevelEntity tle = TowerLevelEntity.find(levelId);
        //daily levels only count if the seed still matches the current one
        boolean unlock = true;
        // For daily levels, completion is recorded only when the seed in the level's current setup
        // pipe equals the seed this game ran with; gold and cards are given either way.
        if (game.setupPipe().isDaily()) {
            SetupMap setupPipe = new SetupMap(SetupPipeEntity.find(tle.setupPipeId()).code());
            int dailySeed = game.setupPipe().getDailySeed();
            unlock = setupPipe.getDailySeed() == dailySeed;
        }
        if (unlock) {
            new TowerUnlockEntity(winner, levelId).save();

            if (tle.type() == TowerLevelEntity.Type.TRIAL) {
                Achievements.trailComplete(winner, TowerUnlockEntity.countCompletedTrials(winner));
            } else if (tle.type() == TowerLevelEntity.Type.DAILY) {
                Achievements.dailyComplete(winner, tle.levelDifficulty());
            }
        }

        // The gold amount is passed as null when no gold was given, and the card count comes from
        // the cards actually created.
        return GoldRewardService.getRewards(game).set(new GetTowerInfo.ChallengeInfo(tle, true, reward > 0 ? reward : null, game.setupPipe().isBorrowingDeck(Target.P1), null, cardRewards.size())).set(cardRewards);
    }

    private static Profile getHumanProfile(Game game) {
        Profile white = game.whitePlayer().profile;
        if (white instanceof AiRobot) {
            return game.blackPlayer().profile;
        }
        return game.whitePlayer().profile;
    }
}
