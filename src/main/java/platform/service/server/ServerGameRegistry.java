/*
 * Tracks which games run on which server, using a map from server id to its records and an index
 * from game id to record, both changed under the class lock. Servers register games one at a time
 * and periodically report their full list of active ids. Records missing from that list are
 * dropped, and then servers that are unknown or stopped are purged together with their games.
 */
package platform.service.server;

import com.google.common.collect.Maps;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import platform.model.entity.Server;

public class ServerGameRegistry {

    private static final Map<String, Set<ServerGameInfo>> serverIdToGames = Maps.newHashMap();
    private static final Map<Long, ServerGameInfo> gameIdToGame = Maps.newHashMap();

    public static synchronized ServerGameInfo getServerGameInfo(long gameId) {
        return gameIdToGame.get(gameId);
    }

    /**
     * This is a linear scan: if a profile appears in several records, whichever one the hash map
     * yields first is returned.
     */
    public static synchronized ServerGameInfo getServerGameInfo(String profileName) {
        for (ServerGameInfo sgi : gameIdToGame.values()) {
            if(sgi.whiteProfileName.equals(profileName) || sgi.blackProfileName.equals(profileName))
                return sgi;
        }

        return null;
    }

    public static synchronized void registerGame(ServerGameInfo gameInfo) {
        if(!serverIdToGames.containsKey(gameInfo.serverId))
            serverIdToGames.put(gameInfo.serverId, new HashSet<ServerGameInfo>());

        // Because equality is by gameId, registering a game again keeps the older record in the
        // server's set, while the index takes the new one.
        serverIdToGames.get(gameInfo.serverId).add(gameInfo);
        gameIdToGame.put(gameInfo.gameId, gameInfo);
    }

    /**
     * @param serverId Id of server running the game list
     * @param activeGameIds Running games
     */
    public static synchronized void updateActiveGames(String serverId, Set<Long> activeGameIds) {
        if(!serverIdToGames.containsKey(serverId))
            serverIdToGames.put(serverId, new HashSet<ServerGameInfo>());

        Set<ServerGameInfo> games = serverIdToGames.get(serverId);
        Iterator<ServerGameInfo> it = games.iterator();
        while (it.hasNext()) {
            ServerGameInfo sgi = it.next();
            // For example, if the set holds games 1, 2 and 3 and activeGameIds is {2, 3, 4}, game
            // 1 leaves both maps and game 4 is not added; only registerGame adds records.
            if(!activeGameIds.contains(sgi.gameId)){
                it.remove();
                gameIdToGame.remove(sgi.gameId);
            }
        }

        cleanup();
    }

    private synchronized static void  cleanup() {
        Iterator<String> it = serverIdToGames.keySet().iterator();
        while (it.hasNext()) {
            String serverId = it.next();
            Server server = Server.find(serverId);
            // A server counts as gone when its entity is missing or hasStopped(60000) is true; its
            // games leave the index before its key is removed through the iterator.
            if (server == null || server.hasStopped(60000)){
                for (ServerGameInfo sgi : serverIdToGames.get(serverId)) {
                    gameIdToGame.remove(sgi.gameId);
                }
                it.remove();
            }
        }
    }
}
