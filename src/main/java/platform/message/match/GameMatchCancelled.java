/*
 * Outgoing cancellation notice holding a description text and the wall-clock time in milliseconds
 * at which it was built.
 */
package platform.message.match;

import platform.message.Message;

public class GameMatchCancelled extends Message {

    private final long ts;
    private final String info;


    public GameMatchCancelled(String info) {
        ts = System.currentTimeMillis();
        this.info = info;
    }
}
