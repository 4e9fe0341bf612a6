/*
 * Notice carrying the opponent's profile name and the time in milliseconds at which this message
 * object was created.
 */
package platform.message.battle;

import platform.message.Message;
import platform.model.entity.Profile;

public class OpponentConnected extends Message {
    long time = System.currentTimeMillis();
    String name;

    @SuppressWarnings("SameParameterValue")
    public OpponentConnected(Profile profile) {
        this.name = profile.name;
    }
}
