package platform;

import platform.game.GameServer;
import platform.http.HttpServer;

/**
 * The program's start: the game server on the port of this node's servers row and the resources
 * (HTTP) server on Config.httpPort() in one process.
 */
public class Server {

    /**
     * Set when the class is first loaded.
     */
    public static final long startTime = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        // Fully qualified to keep the entity apart from this class; the HTTP server starts only
        // after this call returns.
        GameServer.start(platform.model.entity.Server.findByConfigId().port);
        HttpServer.start(Config.httpPort());
    }
}
