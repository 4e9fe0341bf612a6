/*
 * Data-only outgoing message that carries a battle server's ip and port; BattleRejoin posts it to
 * a client.
 */
package platform.message.cluster;

import platform.message.Message;

public class BattleRedirect extends Message {
    public String ip;
    public int port;

    public BattleRedirect(final String ip, final int port) {
        this.ip = ip;
        this.port = port;
    }
}
