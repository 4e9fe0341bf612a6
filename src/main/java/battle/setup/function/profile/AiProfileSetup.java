/*
 * Builds the computer opponent for the second player: it loads the system profile for the given
 * id, creates AI modules at the configured difficulty and wraps both in an AiRobot. A non-null
 * name replaces the robot's name; with null, the robot keeps the name AiRobot gave it.
 */
package battle.setup.function.profile;

import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.setup.function.Target;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.util.ProfileUtil;

public class AiProfileSetup implements ProfileSetup, TargetSetup {

    private final AiDifficulty difficulty;
    private final String name;

    public AiProfileSetup(AiDifficulty difficulty, String name) {
        this.difficulty = difficulty;
        this.name = name;
    }

    @Override
    public boolean isFor(Target target) {
        return target == Target.P2;
    }

    @Override
    public Profile getProfile(Integer profileId) {
        Profile robotProfile = ProfileUtil.findSystemProfile(profileId);
        AiModules ai = new DefaultAiFactory().create(difficulty);
        AiRobot robot = new AiRobot(robotProfile, difficulty, ai);
        if (name != null) robot.name = name;
        return robot;
    }
}
