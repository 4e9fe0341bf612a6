/*
 * Computes and pays the gold rewards at the end of a battle. getRewards reads both players' stats,
 * sums their play time, and runs rewardPlayer for white and then black. calcReward picks a win or
 * loss multiplier and a per-idol rate from Vars by game type and AI difficulty. GoldReward then
 * turns these into integer parts, scaled by a match-length curve and a random factor seeded by the
 * game time. A reward whose total without bet is positive is credited through TransactionService
 * and recorded as a GoldRewardEntity.
 */
package platform.service.gold;

import static battle.Game.GameType.MP_QUICKMATCH;
import static battle.Game.GameType.MP_RANKED;
import static battle.Game.GameType.MP_UNRANKED;
import static battle.Game.GameType.SP_QUICKMATCH;
import static battle.Game.GameType.SP_TOWERMATCH;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.ai.factory.AiDifficulty;
import battle.ai.profile.AiRobot;
import battle.setup.function.end.Rewards;
import battle.stats.PlayerStats;
import battle.stats.PlayerStatsRegistry;

import java.util.Random;

import platform.model.entity.GameStat;
import platform.model.entity.GoldRewardEntity;
import platform.model.entity.vars.Vars;
import platform.service.TransactionService;

public class GoldRewardService {

    public static Rewards getRewards(battle.Game game) {
        PlayerStats whiteStats = PlayerStatsRegistry.get(game, game.whitePlayer());
        PlayerStats blackStats = PlayerStatsRegistry.get(game, game.blackPlayer());
        // Both players share the summed time, so the time factor and the random seed are the same
        // for each.
        long totalTime = whiteStats.totalMs + blackStats.totalMs;

        GoldReward whiteGoldReward = rewardPlayer(game, game.whitePlayer(), totalTime, whiteStats.idolsDestroyed);
        GoldReward blackGoldReward = rewardPlayer(game, game.blackPlayer(), totalTime, blackStats.idolsDestroyed);

        return new Rewards(whiteGoldReward, blackGoldReward);
    }

    private static GoldReward rewardPlayer(battle.Game game, battle.Player player, long totalGameTimeMS, int idolsDestroyed) {
        GoldReward reward = calcReward(game, player, totalGameTimeMS, idolsDestroyed);
        // A zero total, as for robots, limited games or an ineligible unranked player, pays
        // nothing and writes no record; betReward plays no part in this check.
        if (reward.totalRewardWithoutBet() <= 0) {
            return reward;
        }

        TransactionService.addGold(player.profile, reward.totalRewardWithoutBet());

        GoldRewardEntity.create(game.gameId(), player.profile, reward);

        return reward;
    }

    private static GoldReward calcReward(battle.Game game, battle.Player player, long totalGameTimeMS, int idolsDestroyed) {
        if (player.isRobot() || game.type == battle.Game.GameType.MP_LIMITED) {
            return new GoldReward();//every reward is 0
        }
        // Unranked games pay only while GameStat allows the profile a multiplayer challenge
        // reward.
        if (game.type == MP_UNRANKED && !GameStat.mayReceiveMultiplayerChallengeReward(player.profile)) {
            return new GoldReward();//every reward is 0
        }

        float multiplier = 0;
        int idol_reward = 0;
        battle.Player opponent = GameUtil.opponentFor(player);
        Player loser = game.loser();

        if (game.type == SP_QUICKMATCH || game.type.isTowerLike()) {
            boolean isCustomGame = game.setupPipe().getCustomGameId() != null;

            // These game types treat the opponent profile as an AiRobot; an opponent of any other
            // profile type makes the cast throw ClassCastException.
            AiRobot bot = (AiRobot) opponent.profile;
            // Difficulties above EASY pay the MEDIUM rates for MEDIUM and the hard rates
            // otherwise. EASY and any custom game use the easy rates, and custom games get no idol
            // rate.
            if (bot.getDifficulty().ordinal() > AiDifficulty.EASY.ordinal() && !isCustomGame) {
                if (bot.getDifficulty() == AiDifficulty.MEDIUM) {
                    multiplier = player != loser ? Vars.rewardWinMedium() : Vars.rewardLossMedium();
                } else {
                    multiplier = player != loser ? Vars.rewardWinHard() : Vars.rewardLossHard();
                }
            } else {
                multiplier = player != loser ? Vars.rewardWinEasy() : Vars.rewardLossEasy();
            }

            if (!isCustomGame) {
                idol_reward = Vars.rewardIdolAi();
            }
        } else if (game.type == MP_QUICKMATCH || game.type == MP_RANKED || game.type == MP_UNRANKED) {
            multiplier = player != loser ? Vars.rewardWinMulti() : Vars.rewardLossMulti();
            idol_reward = Vars.rewardIdolMulti();
        }

        // Completion pays only when the player did not surrender and the combined time exceeds the
        // configured minimum in seconds, converted to ms. Game types matched by neither branch
        // above keep a multiplier and idol rate of 0, so only this part can pay them.
        int matchCompletion = 0;
        if (!player.hasSurrendered() && totalGameTimeMS > Vars.rewardMinTimeForCompletionSeconds() * 1000f) {
            matchCompletion = Vars.rewardMatchCompletion();
        }

        if (game.type == MP_QUICKMATCH || game.type == MP_RANKED) {
            idolsDestroyed = ensureThreeIdolsOnSurrender(idolsDestroyed, player, loser);
        }

        // Tower matches never pay for idols, whatever rate was chosen above.
        if (game.type == SP_TOWERMATCH) {
            idolsDestroyed = 0;
        }

        return new GoldReward(totalGameTimeMS, Vars.rewardTimeConstMultiplier(), Vars.rewardTimeRandMultiplier(),
                Vars.rewardTargetIdealMatchSeconds(), Vars.rewardTargetLongMatchSeconds(), matchCompletion,
                multiplier, idol_reward, idolsDestroyed, player.tierRewardMultiplier());
    }

    /**
     * A winner whose opponent surrendered counts as destroying at least three idols: 1 destroyed
     * before the surrender becomes 3, and 4 stays 4. Losers, and winners whose opponent did not
     * surrender, keep their count.
     */
    private static int ensureThreeIdolsOnSurrender(int idolsDestroyed, battle.Player player, Player loser) {
        if (player == loser) {
            return idolsDestroyed;
        }

        if (!loser.hasSurrendered()) {
            return idolsDestroyed;
        }

        return Math.max(3, idolsDestroyed);
    }


    public static class GoldReward {
        public final int matchReward;
        public final int tierMatchReward;
        public final int matchCompletionReward;
        public final int idolsDestroyedReward;
        /**
         * The only mutable part, and it is left out of totalRewardWithoutBet.
         */
        public int betReward;

        public int totalRewardWithoutBet() {
            return matchReward + tierMatchReward + matchCompletionReward + idolsDestroyedReward;
        }


        /**
         * All-zero reward, used when a player earns nothing.
         */
        public GoldReward() {
            matchReward = 0;
            tierMatchReward = 0;
            matchCompletionReward = 0;
            idolsDestroyedReward = 0;
        }


        public GoldReward(long totalGameTimeMS, float reward_time_const_multiplier, float reward_time_rand_multiplier,
                          int reward_target_ideal_match_seconds, int reward_target_long_match_seconds,
                          int reward_match_completion, float multiplier, int idol_reward, int idols_destroyed,
                          float tierMatchRewardMultiplier) {
            // Seeded with the game time, so the same game length always gives the same random
            // factor.
            Random random = new Random(totalGameTimeMS);
            double timeMultiplier = getTimeMultiplier(totalGameTimeMS, reward_target_ideal_match_seconds, reward_target_long_match_seconds);

            float allMultiplier = Vars.rewardMultiplierAll();

            // With allMultiplier 1, time factor 1, multiplier 2, const 10, rand 5 and nextFloat
            // 0.4, this gives 1*1*2*(10+2) = 24; the int cast truncates toward zero.
            matchReward = (int) (allMultiplier * timeMultiplier * multiplier * (reward_time_const_multiplier + random.nextFloat() * reward_time_rand_multiplier));
            // Scales the already truncated match reward, so 24 with a tier multiplier of 0.5 gives
            // 12.
            tierMatchReward = (int)(matchReward * tierMatchRewardMultiplier);
            idolsDestroyedReward = (int) (allMultiplier * idol_reward * idols_destroyed);
            matchCompletionReward = (int) (allMultiplier * reward_match_completion);
        }

        /**
         * Rises linearly from 0 to 1 up to the ideal length, then adds a bonus that approaches 1
         * and reaches 0.5 at the long-match length. With 600 s ideal and 1200 s long, 300000 ms
         * gives 0.5, 1200000 ms gives x = 1 and so 1.5, and very long games approach 2.
         */
        private double getTimeMultiplier(long totalGameTime, int seconds_for_full_reward, int seconds_for_fifty_percent_extra_reward) {
            int ms_for_full_reward = seconds_for_full_reward * 1000;
            int ms_for_fifty_percent_extra_reward = seconds_for_fifty_percent_extra_reward * 1000;

            double multiplier = (double) (Math.min(totalGameTime, ms_for_full_reward)) / ((double) (ms_for_full_reward));
            if (totalGameTime > ms_for_full_reward) {
                double x = (totalGameTime - (double)ms_for_full_reward) / ((double)(ms_for_fifty_percent_extra_reward - ms_for_full_reward));
                multiplier += 1.0 - 1.0 / (x + 1.0);
            }
            return multiplier;
        }

    }
}
