package platform;

import platform.game.GameServer;
import platform.http.HttpServer;

/**
 * The program's start: the game server on port 8081 and the resources (HTTP) server on port 8082
 * in one process.
 */
public class Server {

    public static final long startTime = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        GameServer.start(8081);
        HttpServer.start(8082);
    }
}
