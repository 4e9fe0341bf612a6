/*
 * Returns the stored game log text for the requested game id. Any exception during the read
 * becomes a failure reply that includes the id and the exception message.
 */
package platform.message.replay;

import battle.util.GameLog;

import platform.message.Message;
import platform.message.ReceivableMessage;

public class GetReplayLog extends ReceivableMessage {
    Long gameId;
    String log;

    @Override
    public Message handle() {
        try {
            log = GameLog.get(gameId);
            return this;
        } catch (Exception e) {
            return fail("Could not read game log. Id: " + gameId + " Reason: " + e.getMessage());
        }
    }
}
