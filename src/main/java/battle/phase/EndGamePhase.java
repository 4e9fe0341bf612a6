/*
 * Final phase of a game, where results are settled when the phase begins and every later action is
 * refused. Simulations, spectate clones and games between two system profiles settle nothing.
 * Otherwise it computes rewards, settles a positive bet, saves a replay, records custom-game wins
 * and updates ratings. When sendEffects is set, it also sends an EndGame effect to players and
 * spectators along with the rating update. It then clears both players' stats.
 */
package battle.phase;

import battle.Game;
import battle.Player;
import battle.effect.Effect;
import battle.effect.EndGame;
import battle.rule.RulesEngine;
import battle.setup.function.end.BetSetup;
import battle.setup.function.end.Rewards;
import battle.stats.PlayerStats;
import battle.stats.PlayerStatsRegistry;
import battle.update.EffectsPoster;
import battle.util.GameLog;

import com.google.common.collect.Lists;

import event.EventProducer;

import platform.message.battle.RatingUpdate;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.customgame.CustomGamesWonEntity;
import platform.model.entity.replay.GameReplayEntity;
import platform.service.MessageCenter;
import platform.service.RatingService;
import platform.service.gold.GoldRewardService;
import platform.service.spectate.SpectateService;
import platform.util.IllegalActionException;

public class EndGamePhase extends GamePhase {

    /**
     * When false, rewards and ratings are still settled, but no EndGame effect, spectator post or
     * rating message is sent.
     */
    private final boolean sendEffects;

    EndGamePhase(Game game, RulesEngine rulesEngine, Player active, boolean sendEffects) {
        super(game, rulesEngine, active);
        this.sendEffects = sendEffects;
    }

    @Override
    public GamePhaseType phase() {
        return GamePhaseType.End;
    }

    @Override
    public void onBegin() {
        if (game.isSimulation() || game.isSpectateClone()) {
            return;
        }
        /* nothing to report when both players are system profiles */
        if (game.activePlayer().profile.isSystemProfile() && game.passivePlayer().profile.isSystemProfile()) {
            return;
        }
        // Rewards come first because the bet step and the EndGame effect below both fill in or
        // read these reward objects.
        Rewards rewards = game.setupPipe().getEndSetup().handle(game, sendEffects);
        BetSetup bet = game.setupPipe().getBet();
        // Only a positive bet is settled; the bet amount is written into the winner's reward,
        // which is white's when the winner is the white player and black's otherwise.
        if (bet.getAmount() > 0) {
            bet.onEnd(game);
            GoldRewardService.GoldReward winnerRewards = game.winner() == game.whitePlayer() ? rewards.whiteReward : rewards.blackReward;
            winnerRewards.betReward = bet.getAmount();
        }
        // A replay is saved only if at least one turn was played and GameLog allows logging this
        // game.
        if (game.getTurn() > 0) {
            if (GameLog.shouldLog(game)) {
                new GameReplayEntity(game).save();
            }
        }
        // Custom-game wins are recorded only for games that have a custom game id and only when
        // the winner is not a robot.
        if (game.setupPipe().getCustomGameId() != null && !game.winner().isRobot()) {
            CustomGamesWonEntity.update(game.setupPipe().getCustomGameId(), game.winner().profile);
        }
        // Ratings are updated whether or not effects are sent; the resulting update reaches the
        // profiles only in the sendEffects branch.
        RatingUpdate ratingUpdate = RatingService.updateRatings(game);
        EventProducer.gameEnd(game, rewards.whiteReward, rewards.blackReward);
        if (sendEffects) {
            PlayerStats whiteStats = PlayerStatsRegistry.get(game, game.whitePlayer());
            PlayerStats blackStats = PlayerStatsRegistry.get(game, game.blackPlayer());
            // The game to offer after a loss is the same custom game, looked up again by its id;
            // it is null outside custom games.
            CustomGameEntity nextGameIfLost =
                    game.setupPipe().getCustomGameId() != null ?
                            CustomGameEntity.find(game.setupPipe().getCustomGameId()) : null;
            CustomGameEntity nextGameIfWon = game.setupPipe().getSetupMap().getNextGameSetup().customGameEntity();
            if (!game().loser().isRobot() && nextGameIfWon != null) {
                nextGameIfWon = nextGameIfLost;
            }
            Effect endGame = new EndGame(game, rewards.whiteReward, rewards.blackReward, whiteStats, blackStats,
                                         rewards.challengeInfo, rewards.cardRewards, rewards.loserCardRewards,
                                         nextGameIfLost, nextGameIfWon);
            // The same EndGame effect goes to the players through EffectsPoster and to spectators
            // as a one-element list.
            EffectsPoster.post(game, endGame);
            SpectateService.post(game, Lists.newArrayList(endGame));
            MessageCenter.post(ratingUpdate, game.profiles());
        }
        // Stats are cleared only after the EndGame effect has been built from them.
        PlayerStatsRegistry.clearPlayerStats(game, game.whitePlayer().profile);
        PlayerStatsRegistry.clearPlayerStats(game, game.blackPlayer().profile);
    }

    @Override
    public void checkAllowed(BattleAction action) {
        // Every action fails here, Surrender included, whereas the base check lets Surrender
        // through for any sender.
        throw new IllegalActionException("Game over!");
    }

    @Override
    public void handle(EndPhase action) {
        throw new IllegalActionException(this, action);
    }

}
