/*
 * Returns the stored log text of one game to a caller who supplies the matching key, without
 * needing authentication. Any exception thrown while reading is turned into a failure reply that
 * carries the game id and the exception's message.
 */
package platform.message.debug;

import battle.util.GameLog;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;

public class GetGameLog extends DebugMessage implements AuthenticationNotRequired {

    Long gameId;
    String key;
    String log;

    public GetGameLog() {
    }

    @Override
    public Message handle() {
        try {
            if (key == null || !key.equals("DEBUG_KEY_PLACEHOLDER")) {
                return fail("Key mismatch.");
            }
            log = GameLog.get(gameId);
            return this;
        } catch (Exception e) {
            return fail("Could not read game log. Id: " + gameId + " Reason: " + e.getMessage());
        }
    }
}
