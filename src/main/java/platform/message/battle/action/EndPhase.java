/*
 * Marks the end of a game phase, either by the player's choice or from a timeout, and hands the
 * message to the game's state handler.
 */
package platform.message.battle.action;

import battle.phase.GamePhaseType;

/**
 * User ended a phase.
 */
public class EndPhase extends BattleAction {

  public EndPhase() {
  }

  public static EndPhase newInit() {
    return new EndPhase(GamePhaseType.Init);
  }

  public static EndPhase newMain() {
    return new EndPhase(GamePhaseType.Main);
  }

  public static EndPhase newPreMain() {
    return new EndPhase(GamePhaseType.PreMain);
  }

  /**
   * Only this factory sets timeout, so the message can tell a timed-out phase from one the player
   * ended.
   */
  public static EndPhase newTimeout(GamePhaseType phase) {
    EndPhase et = new EndPhase(phase);
    et.timeout = true;
    return et;
  }

  private EndPhase(GamePhaseType phase) {
    this.phase = phase;
  }

  public GamePhaseType phase;
  public boolean timeout;

  { timeout = false; }

  @Override
  public void doHandle() {
    game.stateHandler().handle(this);
  }

  @Override
  public String toString() {
    // Yields text such as "EndPhase.Main".
    return "EndPhase." + phase;
  }
}
