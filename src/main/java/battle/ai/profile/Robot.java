package battle.ai.profile;

import battle.Game;
import battle.effect.Effect;
import battle.phase.GamePhaseType;
import battle.update.NewPhase;

import java.util.List;

import platform.message.Message;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.model.entity.Profile;

/**
 * A system profile that takes part in a game and acts on the messages it receives instead of a real user.
 */
public abstract class Robot extends Profile {

  private Game game;

  public Robot(Profile robotProfile) {
    super(robotProfile.id(), robotProfile.getUuid(),
        robotProfile.name, robotProfile.userUuid);

    // Marks this profile as a system profile.
    localData().setSystemProfile();
  }

  public Robot(Profile robotProfile, Game game) {
    this(robotProfile);

    // Game
    this.game = game;
  }

  public Game getGame() {
    return game;
  }

  public void setGame(Game game) {
    this.game = game;
  }

  /**
   * Synchronized so a robot handles one message at a time. With no state handler yet, messages are
   * ignored. The Init phase is ended for any player's NewPhase, before the turn check.
   */
  public final synchronized void handle(Message msg) {
    if (game.stateHandler() == null)
      return;

    // In the init phase, end it on a new phase message
    if (game.stateHandler().phase() == GamePhaseType.Init && msg instanceof NewPhase)
      act(EndPhase.newInit());

    // Not robot's turn, so end here
    if (!game.activePlayer().profile.equals(this))
      return;

    // These checks run in sequence, so if ending PreMain moves the game to Main, mainState runs in
    // this same call.
    if (game.stateHandler().phase() == GamePhaseType.PreMain)
      act(EndPhase.newPreMain());

    if (game.stateHandler().phase() == GamePhaseType.Main) {
      mainState(msg);
    }
  }

  protected abstract void mainState(Message msg);

  protected final void act(BattleAction action) {
    action.game = game;
    action.sender = this;
    action.handle();
  }

  @Override
  public boolean equals(Object other) {
    // Identity equality: two robots built from the same profile data are never equal. hashCode
    // matches.
    return other instanceof Robot && this == other;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(this);
  }

  // Response hook
  public List<Effect> respondTo(List<Effect> effects) {
    return effects;
  }
}
