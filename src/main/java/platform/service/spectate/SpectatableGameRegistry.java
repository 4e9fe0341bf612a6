/*
 * Holds the latest list of spectatable games reported by each server, and each update replaces
 * that server's whole list. After every update, lists from servers that are unknown, stopped or in
 * another cluster than this node are dropped. Lookups flatten all lists into one and scan it by
 * player name or by game id, returning the first match or null.
 */
package platform.service.spectate;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import platform.model.entity.Server;

public class SpectatableGameRegistry {

    /**
     * A concurrent map, so the unsynchronized readers can iterate it while an update replaces a
     * value.
     */
    private static final Map<String, List<SpectatableGameInfo>> serverSpectatable = Maps.newConcurrentMap();

    /**
     * Builds a new list on each call; the stored lists are not copied, only their elements are
     * added.
     */
    public static List<SpectatableGameInfo> getSpectatableGames() {
        List<SpectatableGameInfo> games = Lists.newArrayList();
        for (Collection<SpectatableGameInfo> game : serverSpectatable.values()) {
            games.addAll(game);
        }
        return games;
    }

    /**
     * @param serverId Id of server running the game list
     * @param spectatableGames Running games
     */
    public static synchronized void updateSpectatableGames(String serverId, List<SpectatableGameInfo> spectatableGames) {
        serverSpectatable.put(serverId, spectatableGames);
        cleanup();
    }

    public static Long getGameIdForPlayerName(String name) {
        SpectatableGameInfo g = getSpectatableGameFor(name);
        if(g != null)
            return g.gameId;

        return null;
    }

    public static SpectatableGameInfo getSpectatableGameFor(String name) {
        for(SpectatableGameInfo g : getSpectatableGames()) {
            if(g.whitePlayer.name.equals(name) || g.blackPlayer.name.equals(name))
                return g;
        }

        return null;
    }

    public static SpectatableGameInfo getSpectatableGameFor(long gameId) {
        for(SpectatableGameInfo g : getSpectatableGames()) {
            if(g.gameId == gameId) {
                return g;
            }
        }

        return null;
    }

    private synchronized static void cleanup() {
        Iterator<String> it = serverSpectatable.keySet().iterator();
        // This node's own Server entry decides which cluster is kept.
        String cluster = Server.findByConfigId().cluster;

        while (it.hasNext()) {
            String serverId = it.next();
            Server server = Server.find(serverId);
            // Server not accessible or not in the same cluster => remove
            if (server == null || server.hasStopped(60000) || !cluster.equals(server.cluster)){
                it.remove();
            }
        }
    }
}
