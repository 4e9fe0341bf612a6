/*
 * Sends clients the active weekly winners. On handle it always reloads the list and ignores any
 * list the message already carried.
 */
package platform.message.lobby;

import java.util.List;

import platform.message.Message;
import platform.model.entity.WeeklyWinner;

/**
 * Updates clients with what the active weekly winners are.
 */
public class UpdateWeeklyWinners extends LobbyMessage {
    public List<WeeklyWinner> weeklyWinners;

    public UpdateWeeklyWinners() {
    }

    /**
     * Lets server code push a known list to clients without going through handle.
     */
    public UpdateWeeklyWinners(List<WeeklyWinner> weeklyWinners) {
        this.weeklyWinners = weeklyWinners;
    }

    @Override
    public Message handle() {
        weeklyWinners = WeeklyWinner.getActiveWinners();
        return this;
    }
}
