/*
 * Opening phase in which both players confirm they are ready by sending EndPhase. A player's first
 * confirmation shuffles that player's library and deals the opening hand. Once two distinct
 * players have confirmed, the game moves to PreMainGamePhase. onEnd cancels the init timer,
 * evaluates the initial rules, and sends the game state, both hands and each deck's resources. If
 * the timeout fires first, a player who is not ready is made to surrender.
 */
package battle.phase;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.TimerFactory;
import battle.effect.Effect;
import battle.effect.HandUpdate;
import battle.rule.RulesEngine;
import battle.update.EffectsPoster;
import battle.util.GameLog;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import event.EventProducer;

import io.netty.util.Timeout;

import java.util.List;
import java.util.Set;

import platform.message.battle.ActiveResources;
import platform.message.battle.GameState;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.battle.action.Surrender;
import platform.service.MessageCenter;
import platform.util.IllegalActionException;
import platform.util.LogUtil;

public class InitGamePhase extends GamePhase {

    /**
     * Holds the profile ids of players who ended Init; because it is a set, repeated EndPhase
     * messages from one player count once.
     */
    private final Set<Integer> readySet = Sets.newHashSet();

    Timeout timer;

    public InitGamePhase(Game game, RulesEngine rules, Player active) {
        super(game, rules, active);
    }

    @Override
    public GamePhaseType phase() {
        return GamePhaseType.Init;
    }

    @Override
    public void onTimeout() {
        LogUtil.game.info("** INIT TIME OUT **");
        // If the passive player is ready, the active player surrenders; otherwise the passive
        // player does, which includes the case where neither is ready.
        Player surrendering = readySet.contains(passive.profile.id()) ? active : passive;
        new Surrender(game, surrendering.profile, Surrender.SurrenderState.TIMEOUT).handleFromTimeout(game);
    }

    @Override
    public void onBegin() {
        // Starts the init timer that onEnd cancels.
        timer = TimerFactory.createInitTimer(this);
        EventProducer.gameStart(game);
    }

    @Override
    public void onEnd() {
        if (timer != null) {
            timer.cancel();
        }
        // Initial rules are evaluated before the game state is built and sent, so the state that
        // is sent reflects them.
        rulesEngine().evalInit();
        GameState gameState = new GameState(game);
        MessageCenter.post(gameState, game.profiles());
        GameLog.writeGameState(game, gameState);
        EffectsPoster.post(game,
                Lists.newArrayList(new Effect[]{new HandUpdate(game.whitePlayer()), new HandUpdate(game.blackPlayer())}));
        for (Player p : game.players()) {
            post(new ActiveResources(p.deck), p.profile);
        }
    }

    @Override
    public void checkAllowed(BattleAction action) {
        if (action instanceof Surrender) {
            return;
        }
        if (!(action instanceof EndPhase)) {
            // No turn check here, since both players must send EndPhase to finish Init.
            throw new IllegalActionException("Only EndTurn allowed in init!");
        }
    }

    @Override
    public synchronized void handle(EndPhase action) {
        Player player = GameUtil.playerFor(game, action.sender);
        // add returns false for a repeat sender, so each player is shuffled and dealt only once.
        boolean marked = readySet.add(player.profile.id());
        if (marked) {
            player.library.shuffle();
            // White draws 4 opening cards and black draws 5.
            List<Effect> effects = player.drawCards(player == game.whitePlayer() ? 4 : 5);
            EffectsPoster.post(game, effects);
        }
        // Two ids in the set means both players are ready.
        if (readySet.size() >= 2) {
            game.changeStateHandler(new PreMainGamePhase(game, rulesEngine(), active));
        }
    }

}
