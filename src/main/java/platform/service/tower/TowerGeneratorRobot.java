/*
 * Wraps an AiRobot for generation runs and throws once a game passes turn 150, so a game that
 * cannot finish ends with an exception.
 */
package platform.service.tower;

import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.profile.AiRobot;

import platform.message.Message;
import platform.model.entity.Profile;

public class TowerGeneratorRobot extends AiRobot {

    public TowerGeneratorRobot(Profile robotProfile, AiDifficulty difficulty, AiModules aiModules) {
        super(robotProfile, difficulty, aiModules);
    }

    @Override
    protected void mainState(Message msg) {
        // The exception stops the game being played, and the service's catch logs it.
        if (getGame().getTurn() > 150) {
            throw new IllegalStateException("Generation seems to be stuck, breaking");
        }
        super.mainState(msg);
    }
}
