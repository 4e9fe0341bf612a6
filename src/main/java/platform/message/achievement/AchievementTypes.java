/*
 * Carries every achievement type to the client: the constructor loads the list, and handle returns
 * this same instance as the reply.
 */
package platform.message.achievement;

import java.util.List;

import platform.message.Message;
import platform.model.entity.achievement.AchievementTypeEntity;

public class AchievementTypes extends AchievementMessage {

    @SuppressWarnings("unused")
    private final List<AchievementTypeEntity> achievementTypes;

    public AchievementTypes() {
        achievementTypes = AchievementTypeEntity.all();
    }

    @Override
    public Message handle() {
        return this;
    }
}
