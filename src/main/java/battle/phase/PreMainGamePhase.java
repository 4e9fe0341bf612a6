/*
 * Runs the short phase before each main turn: it advances the turn counter, starts the pre-main
 * timer and posts a turn-begin effect carrying the active player's remaining turn seconds. Ending
 * it, by an EndPhase action or by timeout, switches the game to the main phase for the same
 * player.
 */
package battle.phase;

import battle.Game;
import battle.Player;
import battle.TimerFactory;
import battle.effect.Effect;
import battle.effect.TurnBegin;
import battle.rule.RulesEngine;
import battle.update.EffectsPoster;

import io.netty.util.Timeout;

import java.util.Collections;

import platform.message.battle.action.EndPhase;
import platform.util.LogUtil;

public class PreMainGamePhase extends GamePhase {
    Timeout timer;

    public PreMainGamePhase(Game game, RulesEngine rules, Player active) {
        super(game, rules, active);
    }

    @Override
    public GamePhaseType phase() {
        return GamePhaseType.PreMain;
    }

    @Override
    public void onBegin() {
        game.incTurn();


        timer = TimerFactory.createPreMainTimer(this);


        int secondsLeft = game.setupPipe().timer(active()).secondsLeft();
        Effect effect = new TurnBegin(active, game.getTurn(), secondsLeft);
        EffectsPoster.post(game, Collections.singletonList(effect));
    }

    @Override
    public void onEnd() {
        // The timer is null only if onBegin never ran.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onTimeout() {
        LogUtil.game.info("** PRE MAIN TIME OUT **");
        // A timeout takes the same EndPhase path as a player's own end action.
        EndPhase.newTimeout(phase()).handleFromTimeout(game);
    }

    @Override
    public void handle(EndPhase action) {
        // switch to the main phase
        game.changeStateHandler(new MainGamePhase(game, game.rulesEngine(), active));

    }

}
