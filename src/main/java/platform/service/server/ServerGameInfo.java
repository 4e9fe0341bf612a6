/*
 * An immutable record of where a game runs and who plays it, filled from the local node's Server
 * entry and from the Game. Equality and hash use only gameId, so two records for the same game
 * count as one in a set.
 */
package platform.service.server;

import battle.Game;

import com.google.common.primitives.Longs;

import platform.Config;
import platform.model.entity.Server;

public class ServerGameInfo {

    /**
     * Initialized before the constructor body runs, which looks this id up with Server.find to get
     * the ip and port.
     */
    public final String serverId = Config.nodeId();
    public final String serverIp;
    public final int serverPort;
    public final long gameId;
    public final String whiteProfileName;
    public final String blackProfileName;
    public final Game.GameType gameType;

    public ServerGameInfo(Game game) {
        Server server = Server.find(serverId);
        this.serverIp = server.ip();
        this.serverPort = server.port;
        this.gameId = game.gameId();
        this.gameType = game.gameType();
        this.whiteProfileName = game.whitePlayer().profile.name;
        this.blackProfileName = game.blackPlayer().profile.name;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ServerGameInfo)) return false;
        return ((ServerGameInfo) obj).gameId == this.gameId;
    }

    @Override
    public int hashCode() {
        return Longs.hashCode(gameId);
    }
}
