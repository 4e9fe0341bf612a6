/*
 * Outgoing timeout notice stamped with its creation time in epoch milliseconds.
 */
package platform.message.match;

import platform.message.Message;

public class GameMatchTimeout extends Message {

    long ts;


    public GameMatchTimeout() {
        this.ts = System.currentTimeMillis();
    }
}
