/*
 * Base class for game update messages; its alert list stays null until the first addAlert call
 * creates it.
 */
package battle.update;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;

public class Update extends Message {
    List<String> alerts = null;

    public void addAlert(String alert) {
        if (alerts == null) {
            alerts = Lists.newArrayList();
        }
        alerts.add(alert);
    }
}
