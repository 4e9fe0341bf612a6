/*
 * Runs a background job that moves the daily tower level of each difficulty (easy, then medium,
 * then hard) onto a pre-generated trial. For each difficulty it takes one unused stored trial,
 * writes the trial's setup code and description into the daily level, marks the trial used and
 * deletes the level's unlock records.
 */
package platform.service.tower;

import platform.model.entity.challanges.TowerDailyEntity;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.challanges.TowerUnlockEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.server.JobThread;
import platform.util.LogUtil;

/**
 * Updates daily trials
 */
public class DailyTrialService {

    public static void init() {
        (new DailyTrialThread()).start();
    }

    private static class DailyTrialThread extends JobThread {

        public DailyTrialThread() {
            super("daily_trial");
        }

        @Override
        public int execute(int currentState) {
            update(TowerLevelEntity.Difficulty.EASY);
            update(TowerLevelEntity.Difficulty.MEDIUM);
            update(TowerLevelEntity.Difficulty.HARD);
            return 0;
        }

        private void update(TowerLevelEntity.Difficulty difficulty) {
            TowerDailyEntity new_trial = TowerDailyEntity.getUnused(difficulty);
            // With no unused trial stored for this difficulty, the daily level keeps its current
            // setup and no trial is marked used.
            if(new_trial == null) {
                LogUtil.game.error("Could not find any generated unused trial.");
                return;
            }
            TowerLevelEntity tle = TowerLevelEntity.find(TowerLevelEntity.Type.DAILY, difficulty);
            SetupPipeEntity pipeEntity = SetupPipeEntity.find(tle.setupPipeId().intValue());
            // The trial's code goes into the setup pipe that the daily level points at, so the
            // level now plays the new setup.
            pipeEntity.setCode(new_trial.code());
            new_trial.setUsedNow();
            tle.setDescription(new_trial.description());
            TowerUnlockEntity.deleteLevel(tle.id());
        }
    }
}
