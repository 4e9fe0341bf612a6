/*
 * Computes the standard match-end rewards: gold always comes from GoldRewardService, and in
 * eligible game types each human player may also get one random public card. The chance is about
 * 50% for the winner and 25% for the loser. handle checks eligibility through
 * isRewardCardGameType, and rewardCard then rolls the game's own random source and attaches any
 * card to the Rewards object.
 */
package battle.setup.function.end;

import battle.Game;
import battle.Player;
import battle.ai.factory.AiDifficulty;
import battle.ai.profile.AiRobot;
import battle.util.RandomUtil;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.card.CardTypeCache;
import platform.service.gold.GoldRewardService;
import platform.util.CardCreationUtil;

public class DefaultEndSetup extends EndSetup {


    @Override
    public Rewards handle(Game game, boolean sendEffects) {

        // Multiplayer games in which fewer than two players joined give nothing at all, not even
        // gold.
        if (game.gameType().isMultiplayer() && game.joined().size() < 2) {
            return Rewards.NoReward;
        }

        Rewards rewards = GoldRewardService.getRewards(game);

        if (isRewardCardGameType(game)) {
            rewardCard(game, rewards, game.winner(), 0.5);
            rewardCard(game, rewards, game.loser(), 0.25);
        }

        return rewards;
    }

    private static void rewardCard(Game game, Rewards rewards, Player player, double p) {
        if (player.isRobot()) {
            //player is a robot, and does not need rewards
            return;
        }
        // Skips when the roll exceeds p, so with p = 0.5 a roll of 0.7 gives no card and a roll of
        // 0.3 goes on.
        if (game.random().nextDouble() > p) {
            //not lucky
            return;
        }
        // Both calls check the winner's side, so the loser can get a card only when the winner's
        // match-completion reward is above zero.
        GoldRewardService.GoldReward winnerGoldRewards = game.winner() == game.whitePlayer() ? rewards.whiteReward : rewards.blackReward;
        if (winnerGoldRewards.matchCompletionReward > 0) {
            List<Card> cardRewards = giveRandomCard(player.profile);
            if (game.winner() == player) {
                // Winner cards go to cardRewards and loser cards to loserCardRewards.
                rewards.set(cardRewards);
            } else {
                rewards.setLoserCardRewards(cardRewards);
            }
        }
    }

    private static boolean isRewardCardGameType(Game game) {
        if (game.setupPipe().getCustomGameId() != null) {
            //custom games don't reward cards
            return false;
        }

        Game.GameType gameType = game.gameType();
        // Ranked and quickmatch multiplayer always qualify; among the other types, only
        // SP_QUICKMATCH against a MEDIUM or HARD AI does.
        if (gameType == Game.GameType.MP_RANKED || gameType == Game.GameType.MP_QUICKMATCH) {
            return true;
        }
        if (gameType != Game.GameType.SP_QUICKMATCH) {
            return false;
        }
        // Takes white as the AI if it is a robot, otherwise black, and casts that profile to
        // AiRobot.
        Player ai = game.whitePlayer().isRobot() ? game.whitePlayer() : game.blackPlayer();
        AiRobot aiRobot = (AiRobot) ai.profile;
        return aiRobot.getDifficulty() == AiDifficulty.MEDIUM || aiRobot.getDifficulty() == AiDifficulty.HARD;
    }

    private static List<Card> giveRandomCard(Profile profile) {
        List<CardType> cts = CardTypeCache.allPublic();
        // Picks one public card type by a random index over the list, then gives the profile one
        // card of that type and returns the created cards.
        int index = RandomUtil.rnd(cts.size());
        CardType ct = cts.get(index);
        return CardCreationUtil.giveCardsAndSave(1, profile, ct, true);
    }
}
