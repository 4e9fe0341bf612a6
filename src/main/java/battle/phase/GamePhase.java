/*
 * Base of the phase state machine: each phase checks an incoming battle action with checkAllowed,
 * then receives it through a typed handle overload that rejects it unless a subclass overrides it.
 * A game starts in InitGamePhase with white active, and phases advance by passing the next phase
 * to game.changeStateHandler. Surrender is handled in the base class: it kills the surrendering
 * side's idols, fixes a winner and switches to EndGamePhase. Subclasses share the game, the rules
 * engine and the active and passive players, and can hook onBegin, onEnd and onTimeout.
 */
package battle.phase;

import battle.Game;
import battle.GameUtil;
import battle.Idol;
import battle.Player;
import battle.effect.SurrenderEffect;
import battle.rule.RulesEngine;
import battle.update.EffectsPoster;

import platform.message.Message;
import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.ActivateAbilityInfo;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.battle.action.Mulligan;
import platform.message.battle.action.PlayCard;
import platform.message.battle.action.PlayCardInfo;
import platform.message.battle.action.SacrificeCard;
import platform.message.battle.action.SiftCard;
import platform.message.battle.action.Surrender;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.util.IllegalActionException;

public abstract class GamePhase {

    private final RulesEngine rules;

    final Game game;

    /**
     * passive is set from active in the constructor; if either is reassigned, the other is not
     * updated automatically.
     */
    Player active, passive;

    GamePhase(Game game, RulesEngine rules, Player active) {
        this.rules = rules;
        this.game = game;
        this.active = active;
        this.passive = GameUtil.opponentFor(active);
    }

    /**
     * Creates the single rules engine that the later phases shown here receive through
     * rulesEngine().
     */
    public static GamePhase newGame(Game game) {
        RulesEngine rules = new RulesEngine(game);
        return new InitGamePhase(game, rules, game.whitePlayer());
    }

    public Game game() { return game; }

    public Player active() { return active; }

    public Player passive() { return passive; }

    public abstract GamePhaseType phase();

    public RulesEngine rulesEngine() {
        return rules;
    }

    public void checkAllowed(BattleAction action) {
        // The tutorial Mulligan check runs before the Surrender and turn checks, so a tutorial
        // rejects a Mulligan from either player.
        if (action instanceof Mulligan && game.gameType() == Game.GameType.SP_TUTORIAL) {
            throw new IllegalActionException("Mulligan is not allowed in tutorial games.");
        }
        // Surrender skips the turn check, so either player may surrender during any phase that
        // uses this check.
        if (action instanceof Surrender) {
            return;
        }
        // Every other action must come from the active player's profile.
        if (!active.profile.equals(action.sender)) {
            throw new IllegalActionException("Not your turn!");
        }

        // Each accepted action by the active player resets that player's timeout counter. An
        // EndPhase that comes from a timeout or names PreMain does not reset it; for example, a
        // PlayCard resets the counter, but an EndPhase with timeout set does not.
        boolean resetTimeout = true;
        if (action instanceof EndPhase) {
            EndPhase ep = (EndPhase)action;
            /* phase ends by timeout or from PreMain don't reset the timeout counter */
            if (ep.timeout || ep.phase == GamePhaseType.PreMain) {
                resetTimeout = false;
            }
        }
        if (resetTimeout) {
            active.resetTimeoutCounter();
        }

        // An EndPhase with a null phase passes; otherwise it must name the current phase, so a
        // request to end a phase that is already over is rejected.
        if (action instanceof EndPhase) {
            EndPhase ep = (EndPhase)action;
            if (ep.phase != null && !phase().equals(ep.phase)) {
                throw new IllegalActionException(
                        "Phase name doesn't match. Msg phase: " + ep.phase + " actual: " + phase());
            }
        }
    }

    /**
     * By default a phase rejects this action, and each phase that accepts it overrides this
     * handler.
     */
    public void handle(PlayCardInfo action) {
        throw new IllegalActionException(this, action);
    }

    public void handle(PlayCard action) {
        throw new IllegalActionException(this, action);
    }

    public void handle(ActivateAbilityInfo action) {
        throw new IllegalActionException(this, action);
    }

    public void handle(ActivateAbility action) {
        throw new IllegalActionException(this, action);
    }

    /**
     * Every phase has to define how an end-of-phase request is handled.
     */
    public abstract void handle(EndPhase action);

    public void handle(SacrificeCard action) {
        throw new IllegalActionException(this, action);
    }

    public void handle(Mulligan action) {
        throw new IllegalActionException(this, action);
    }

    public void handle(SiftCard action) {
        throw new IllegalActionException(this, action);
    }

    /**
     * Synchronized on the phase object, so concurrent surrenders against the same phase run one at
     * a time.
     */
    public synchronized void handle(Surrender action) {
        // Once the game has reached the End phase, later surrenders do nothing.
        if (game.stateHandler() != null && game.stateHandler().phase() == GamePhaseType.End) {
            return;
        }
        Player surrendering = GameUtil.playerFor(game, action.sender);
        surrendering.setSurrender(action.state);
        // Each living idol takes damage equal to its remaining hp, with a null source, which
        // brings it to zero.
        for (Idol idol : surrendering.board.idols()) {
            if (idol.hp() > 0) {
                idol.damage(idol.hp(), null);
            }
        }
        // A winner already decided is kept; otherwise the surrendering player's opponent wins.
        if (game.winner() == null) {
            game.setupPipe().endCondition().setWinner(GameUtil.opponentFor(surrendering));
        }
        game.checkGameOver();
        if (action.sendEffects) {
            EffectsPoster.post(game, new SurrenderEffect(surrendering.board.color));
        }
        // Switches to EndGamePhase with the current active player; the action's sendEffects
        // decides whether end results are sent.
        game.changeStateHandler(new EndGamePhase(game, rulesEngine(), active, action.sendEffects));
    }

    public void onBegin() {}

    public void onEnd() {}

    public void onTimeout() {}

    /**
     * Spectate clones send nothing to profiles through this helper.
     */
    protected void post(Message msg, Profile profile) {
        if (game.isSpectateClone()) {
            return;
        }
        MessageCenter.post(msg, profile);
    }

}
