/*
 * Fills in the ids of the achievements the sender has unlocked, then returns this same message
 * object as the reply.
 */
package platform.message.achievement;

import java.util.List;

import platform.message.Message;
import platform.model.entity.achievement.AchievementUnlockEntity;

public class GetUnlockedAchievements extends AchievementMessage {

    List<Short> unlockedAchievementIds;

    @Override
    public Message handle() {
        unlockedAchievementIds = AchievementUnlockEntity.getAllUnlocks(sender);
        return this;
    }
}
