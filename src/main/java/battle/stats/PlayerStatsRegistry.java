/*
 * Keeps one PlayerStats per game and profile in a static concurrent map keyed by the game id and
 * profile id. The first lookup for a pair creates its entry, which stays until clearPlayerStats
 * removes it.
 */
package battle.stats;

import battle.Game;
import battle.Player;

import com.google.common.collect.Maps;

import java.util.Map;

import platform.model.entity.Profile;

public class PlayerStatsRegistry {
    private static Map<String, PlayerStats> profilePlayerStats = Maps.newConcurrentMap();

    public static PlayerStats get(Game game, Player player) {
        return get(game, player.profile.id());
    }

    public static PlayerStats get(Game game, Integer profileId) {
        String key = key(game, profileId);
        PlayerStats stats = profilePlayerStats.get(key);
        // On a miss a fresh PlayerStats is stored and returned, so get never returns null.
        if (stats == null) {
            stats = new PlayerStats(profileId);
            profilePlayerStats.put(key, stats);
        }
        return stats;
    }

    public static void clearPlayerStats(Game game, Profile p) {
        profilePlayerStats.remove(key(game, p.id()));
    }

    private static String key(Game game, Integer profileId) {
        // Game 42 and profile 7 give the key "42|7"; a null profile id gives "42|null".
        return Long.toString(game.gameId()) + "|" + profileId;
    }

}
