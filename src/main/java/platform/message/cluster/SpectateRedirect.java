/*
 * Data-only message that carries a server ip, a port and a game id, with no handling logic of its
 * own.
 */
package platform.message.cluster;

import platform.message.Message;

public class SpectateRedirect extends Message {
    public String ip;
    public int port;
    public long gameId;

    public SpectateRedirect(final String ip, final int port, final long gameId) {
        this.ip = ip;
        this.port = port;
        this.gameId = gameId;
    }
}
