/*
 * Outgoing notice that carries the id of a single achievement type, set once in the constructor.
 */
package platform.message.achievement;

import platform.message.Message;

public class AchievementUnlocked extends Message {

    @SuppressWarnings("unused")
    private final Short typeId;

    public AchievementUnlocked(final Short typeId) {
        this.typeId = typeId;
    }
}
