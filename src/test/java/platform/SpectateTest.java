/*
 * Tests spectating end to end. Two clients start a game with challengeGame, a third finds it in
 * SpectateListGames, follows the SpectateRedirect replies and joins with SpectateGame, then sees
 * the players' moves and the game's end. noSpectateDelay reaches through reflection into the
 * static spectateJob of SpectateService and its infos map. It waits for the game's entry and
 * zeroes its delay, so each test calls it right after the game starts and before it expects
 * spectated moves. The last test sets a player's permission to DISALLOW, after which SpectateGame
 * is answered with FatalFail.
 */
package platform;

import static org.junit.Assert.assertEquals;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import platform.service.spectate.SpectateService;

public class SpectateTest extends MultiplayerTestBase {

    /**
     * Spectators see a game's moves some minutes late; for the test the game's spectate copy
     * replays them at once.
     */
    private static void noSpectateDelay(long gameId) throws Exception {
        // job.get(null) below reads spectateJob as a static field; its infos map is keyed by game
        // id.
        Field job = SpectateService.class.getDeclaredField("spectateJob");
        job.setAccessible(true);
        Field infos = job.getType().getDeclaredField("infos");
        infos.setAccessible(true);
        Object info;
        // the copy is made just after the game state that ends the opening is sent
        while ((info = ((Map<?, ?>) infos.get(job.get(null))).get(gameId)) == null) {
            Thread.sleep(50);
        }
        // The delay field is looked up on the runtime class of the entry that was found and set to
        // 0 on that entry.
        Field delay = info.getClass().getDeclaredField("SPECTATE_DELAY_MS");
        delay.setAccessible(true);
        delay.setLong(info, 0);
    }

    @Test
    public void aSpectatorFindsAGameAndWatchesItsMoves() throws Exception {
        Connection a = client(113), b = client(114), w = client(115);
        // info is a's GameInfo, so its colour is a's, which the surrender checks below rely on.
        ServerMessage info = challengeGame(a, 114, b, 113);
        long gameId = info.data().get("gameId").getAsLong();
        noSpectateDelay(gameId);

        // the game servers report their games to the lobby every few seconds
        boolean listed = false;
        // Asks up to 30 times at 500 ms intervals, so for about 15 seconds, until the game's id
        // shows up in the list.
        for (int i = 0; i < 30 && !listed; i++) {
            Thread.sleep(500);
            w.send(msg("SpectateListGames"));
            for (JsonElement g : w.receive("SpectateListGames").data().getAsJsonArray("games")) {
                listed |= g.getAsJsonObject().get("gameId").getAsLong() == gameId;
            }
        }
        assertEquals(true, listed);
        // Asking by a player's profile name answers with the game id; asking by game id answers
        // with the game server's port, 8081.
        w.send(msg("SpectateUserRequest", "profileName", utName(113)));
        ServerMessage redirect = w.receive("SpectateRedirect");
        assertEquals(gameId, redirect.data().get("gameId").getAsLong());
        w.send(msg("SpectateGameRequest", "gameId", gameId));
        assertEquals(8081, w.receive("SpectateRedirect").data().get("port").getAsInt());

        // Joining sends GameInfo and then the current GameState, and the watched player a is told
        // the new spectator count of 1.
        w.send(msg("SpectateGame", "gameId", gameId));
        assertEquals(gameId, w.receive("GameInfo").data().get("gameId").getAsLong());
        w.receive("GameState");
        assertEquals(1, a.receive("SpectateUpdateCount").data().get("spectators").getAsInt());
        a.send(msg("SpectateGetSpectators"));
        assertEquals(List.of(utName(115)), a.receive("SpectateGetSpectators").stringArray("spectators"));

        b.send(ClientMessage.surrender());
        // the spectate copy replays b's move, and the game's end follows
        assertEquals("[{\"SurrenderEffect\":{\"color\":\"" + (info.getString("color").equals("white") ? "black" : "white")
                + "\"}}]", w.receive("NewEffects").data().get("effects").toString());
        assertEquals(info.getString("color"), winner(w));
        // Leaving is answered with a plain Ok.
        w.send(msg("SpectateLeaveGame"));
        w.receive("Ok");
    }

    /** The colour and number of the first TurnBegin that c sees, of the given colour or of any (null). */
    private static String turnBegin(Connection c, String color) {
        // Reads NewEffects messages until one holds a matching TurnBegin, so it blocks while none
        // comes; the messages it reads past are consumed. The result looks like "black 2".
        while (true) {
            // a list whose effects are all hidden comes without them
            JsonArray effects = c.receive("NewEffects").data().getAsJsonArray("effects");
            for (JsonElement e : effects == null ? new JsonArray() : effects) {
                JsonObject turn = e.getAsJsonObject().getAsJsonObject("TurnBegin");
                if (turn != null && (color == null || color.equals(turn.get("color").getAsString()))) {
                    return turn.get("color").getAsString() + " " + turn.get("turn").getAsInt();
                }
            }
        }
    }

    /**
     * The first TurnBegin the spectator sees must equal the one player a sees for the colour that
     * moves second.
     */
    @Test
    public void aSpectatorSeesTheTurnsThePlayersSee() throws Exception {
        Connection a = client(127), b = client(128), w = client(129);
        ServerMessage info = challengeGame(a, 128, b, 127);
        noSpectateDelay(info.data().get("gameId").getAsLong());
        w.send(msg("SpectateGame", "gameId", info.data().get("gameId").getAsLong()));
        w.receive("GameState");

        // activeColor is the colour to move first; its owner ends PreMain and Main, which hands
        // the turn to the other colour.
        String first = info.getString("activeColor");
        Connection active = first.equals(info.getString("color")) ? a : b;
        active.send(ClientMessage.endPhase("PreMain"));
        active.send(ClientMessage.endPhase("Main"));
        assertEquals(turnBegin(a, first.equals("white") ? "black" : "white"), turnBegin(w, null));
        // b surrenders whichever side is active, and winner(a) reads the end of the game from a's
        // connection.
        b.send(ClientMessage.surrender());
        winner(a);
    }

    @Test
    public void aGameIsNotSpectatedWhenAPlayerForbidsIt() {
        Connection a = client(116), b = client(117), w = client(115);
        // The permission is set before the game starts and is read back as DISALLOW.
        a.send(msg("SpectateSetPermission", "permission", "DISALLOW"));
        a.receive("Ok");
        a.send(msg("SpectateGetPermission"));
        assertEquals("DISALLOW", a.receive("SpectateGetPermission").getString("permission"));

        long gameId = challengeGame(a, 117, b, 116).data().get("gameId").getAsLong();
        // the opening is over, where a spectate copy would have been made
        settled(a);
        settled(b);
        // With no spectate copy for this game, the request ends in FatalFail.
        w.send(msg("SpectateGame", "gameId", gameId));
        w.receive("FatalFail");
        b.send(ClientMessage.surrender());
        winner(a);
    }
}
