/*
 * Plays short challenge games between two clients, then checks what the server keeps of them: the
 * replay list for each profile, the replay and game logs, and the game stats. playedGame ends each
 * game with b's surrender and waits for the EndGame on both sides before any query is sent.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReplayTest extends MultiplayerTestBase {

    /** a challenges b to a game that b surrenders once both have started; returns a's GameInfo. */
    private static ServerMessage playedGame(Connection a, int an, Connection b, int bn) {
        ServerMessage info = challengeGame(a, bn, b, an);
        b.send(ClientMessage.surrender());
        winner(a);
        winner(b);
        // Waits until the surrender is committed, so the finished game is already listed.
        settled(b);
        return info;
    }

    /** Ids of the replays of profile n that c may see. */
    private static List<Long> replays(Connection c, int n) {
        // The reply lists profile n's replays as c is allowed to see them, and only their gameIds
        // are kept.
        c.send(msg("ReplayListGames", "profileName", utName(n)));
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : c.receive("ReplayListGames").data().getAsJsonArray("replays")) {
            ids.add(e.getAsJsonObject().get("gameId").getAsLong());
        }
        return ids;
    }

    @Test
    public void aFinishedGameIsListedWithItsLogAndStats() {
        Connection a = client(118), b = client(119);
        ServerMessage info = playedGame(a, 118, b, 119);
        long gameId = info.data().get("gameId").getAsLong();

        assertTrue(replays(a, 119).contains(gameId));
        a.send(msg("GetReplayLog", "gameId", gameId));
        String log = a.receive("GetReplayLog").getString("log");
        assertTrue(log.contains("\"GameInfo\"") && log.contains("\"EndGame\""));
        // GetGameLog needs a key: a wrong one gets a Fail with "Key mismatch.", while the matching
        // key returns the same text as the replay log.
        fails(a, msg("GetGameLog", "gameId", gameId, "key", "guess"), "Key mismatch.");
        a.send(msg("GetGameLog", "gameId", gameId, "key", "DEBUG_KEY_PLACEHOLDER"));
        assertEquals(log, a.receive("GetGameLog").getString("log"));

        a.send(msg("GameStats", "gameId", gameId));
        ServerMessage stats = a.receive("GameStats");
        // A challenge game is recorded as unranked.
        assertEquals("MP_UNRANKED", stats.getString("gameType"));
        // Stats are keyed by colour, e.g. whiteStats when a is white, and that entry must name a's
        // profile.
        assertEquals(id(118), stats.data().getAsJsonObject(info.getString("color") + "Stats").get("profileId").getAsInt());
    }

    @Test
    public void replaysOfAGameThatForbadeSpectatorsAreListedOnlyToItsPlayers() {
        Connection a = client(120), b = client(121), other = client(122);
        // a forbids spectators before the game, so both players' lists include it but a third
        // client's does not.
        a.send(msg("SpectateSetPermission", "permission", "DISALLOW"));
        a.receive("Ok");
        long gameId = playedGame(a, 120, b, 121).data().get("gameId").getAsLong();
        assertTrue(replays(a, 121).contains(gameId));
        assertTrue(replays(b, 120).contains(gameId));
        assertFalse(replays(other, 120).contains(gameId));
    }
}
