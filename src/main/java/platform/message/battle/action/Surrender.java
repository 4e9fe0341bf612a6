/*
 * Ends a game by surrender and records its cause in state. The handling itself is left to the
 * state handler.
 */
package platform.message.battle.action;

import battle.Game;

import platform.model.entity.Profile;

/**
 * Timeout or user surrendered in a game.
 */
public class Surrender extends BattleAction {

  /**
   * Defaults to true. Nothing in this class reads or changes it.
   */
  public boolean sendEffects = true;

  public enum SurrenderState {NO_SURRENDER, USER, TIMEOUT, INVALID_DECK, SYSTEM}
  public final SurrenderState state;

  public Surrender() {
    // With no arguments, the cause is always the user.
    this.state = SurrenderState.USER;
  }

  /**
   * Sets the game and sender directly so the server can create the surrender itself.
   */
  public Surrender(Game game, Profile sender, SurrenderState state) {
    this.game = game;
    this.sender = sender;
    this.state = state;
  }
  @Override
  public void doHandle() {
    game.stateHandler().handle(this);
  }
}
