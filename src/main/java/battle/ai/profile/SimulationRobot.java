/*
 * A fixed-id robot bound to its game at construction whose main phase does nothing, so it takes no
 * main-phase actions.
 */
package battle.ai.profile;

import battle.Game;

import platform.message.Message;
import platform.model.entity.Profile;

public class SimulationRobot extends Robot {
  public static final String profileId = "SimBot_1676086A-B608";

  public SimulationRobot(Game game) {
    super(new Profile(profileId, "SimulationRobot", "SimulationRobot"), game);
  }

  @Override
  protected void mainState(Message msg) {}
}
