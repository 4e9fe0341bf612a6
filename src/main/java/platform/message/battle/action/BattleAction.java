package platform.message.battle.action;

import battle.Game;
import battle.util.RandomUtil;

import platform.message.Message;
import platform.message.battle.GameMessage;
import platform.service.spectate.SpectateService;
import platform.util.IllegalActionException;

/**
 * An action received by a Game from one of the Players.
 */
public abstract class BattleAction extends GameMessage {
  @Override
  public final Message handle() {
    // checkAllowed runs before the action is posted to spectators, so an action it rejects never
    // reaches them. IllegalActionException becomes a fail reply.
    try {
      game.stateHandler().checkAllowed(this);
      pushRandomAndDoHandle();
      // There is no response message for an action
      return null;
    } catch (IllegalActionException e) {
      return fail("Action not allowed! " + e.getMessage());
    }
  }

  public final void setGame(Game game) {
    this.game = game;
  }

  /**
   * Will tell if this action was valid, and therefore handled or robust, and will
   * throw exception in some weird cases.
   */
  public final boolean handle(Game game) {
    // True only when handle() returned no fail message; exceptions other than
    // IllegalActionException propagate.
    this.game = game;
    this.sender = game.activePlayer().profile;
    return handle() == null;
  }

  public final void handleFromTimeout(Game game) {
    this.game = game;
    this.sender = game.activePlayer().profile;
    // The timeout path skips checkAllowed.
    this.pushRandomAndDoHandle();
  }

  private final void pushRandomAndDoHandle() {
    SpectateService.post(game, this);
    // Game logic draws from the game's own random source, or the simulation one. The finally pops
    // it even when doHandle throws, keeping the thread-local stack balanced.
    try {
      if (game.isSimulation()) {
        RandomUtil.pushThreadLocal(game.simulationRandom());
      } else {
        RandomUtil.pushThreadLocal(game.random());
      }
      this.doHandle();
    } finally {
      RandomUtil.popThreadLocal();
    }
  }

  /**
   * Performs the action with the game's random source pushed.
   */
  public abstract void doHandle();


}
