/*
 * Tests the single-player tower through the server. It lists levels with GetTowerInfo, plays trial
 * 70 to a win, checks that its gold and card reward come with the first win only, and checks what
 * a loss and an unknown level give. The helpers turn the message stream into steps. level finds a
 * level and its place in the list, turnBegins blocks until a given TurnBegin, and playTrial drives
 * a match and returns its EndGame effect.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The challenge tower: seeded trial 70 (easy, won by reaching round 2) and 71 (medium). */
public class TowerTest extends MultiplayerTestBase {

    /** Tower level id as GetTowerInfo lists it to c, with its position in the list. */
    private static JsonObject level(Connection c, int id) {
        c.send(msg("GetTowerInfo"));
        int i = 0;
        for (JsonElement e : c.receive("GetTowerInfo").data().getAsJsonArray("levels")) {
            JsonObject o = e.getAsJsonObject();
            // index is the 0-based position of the level in the list, used to check that 70 is
            // listed before 71.
            o.addProperty("index", i++);
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new AssertionError("no level " + id);
    }

    /** c's turn begins (its colour and turn number). */
    private static void turnBegins(Connection c, String color, int turn) {
        // Each NewEffects message is read and dropped until one holds the TurnBegin for that
        // colour and turn. The trailing comma keeps turn 1 from matching turn 10 and above.
        while (!c.receive("NewEffects").toString().contains("{\"TurnBegin\":{\"color\":\"" + color + "\",\"turn\":" + turn + ",")) {
        }
    }

    /** The EndGame effect of trial 70 that c plays as white: it ends turn 1 and wins at turn 3. */
    private static JsonObject playTrial(Connection c) {
        // Starting a tower match redirects to the battle server, where joinBattle is answered with
        // GameInfo.
        c.send(ClientMessage.playSinglePlayerTowerMatch(70));
        c.receive("BattleRedirect");
        c.send(ClientMessage.joinBattle());
        ServerMessage info = c.receive("GameInfo");
        assertEquals("SP_TOWERMATCH", info.getString("gameType"));
        assertEquals("white", info.getString("color"));
        // Ending Init opens white's turn 1; ending PreMain and Main passes the turn on until
        // white's turn 3 begins.
        c.send(ClientMessage.endPhase("Init"));
        turnBegins(c, "white", 1);
        c.send(ClientMessage.endPhase("PreMain"));
        c.send(ClientMessage.endPhase("Main"));
        turnBegins(c, "white", 3);
        c.send(ClientMessage.endPhase("PreMain"));
        // Returns the first EndGame effect in the message endGame reads; AssertionError if there
        // is none.
        for (JsonElement e : endGame(c).data().getAsJsonArray("effects")) {
            if (e.getAsJsonObject().has("EndGame")) {
                return e.getAsJsonObject().getAsJsonObject("EndGame");
            }
        }
        throw new AssertionError();
    }

    @Test
    public void trialIsListedWonAtItsEndConditionAndRewardedOnce() {
        Connection c = client(70);
        JsonObject easy = level(c, 70);
        assertTrue(easy.get("index").getAsInt() < level(c, 71).get("index").getAsInt());
        assertEquals(40, easy.get("goldReward").getAsInt());
        assertEquals(1, easy.get("cardRewardCount").getAsInt());
        assertFalse(easy.get("isCompleted").getAsBoolean());
        int gold = getGold(70);

        JsonObject end = playTrial(c);
        assertEquals("white", end.get("winner").getAsString());
        assertEquals(40, end.getAsJsonObject("challengeInfo").get("goldReward").getAsInt());
        JsonObject card = end.getAsJsonArray("cardRewards").get(0).getAsJsonObject();
        // The card reward is a single card of type 11, which must then appear in the library.
        assertEquals(11, card.get("typeId").getAsInt());
        c.send(msg("LibraryView"));
        assertTrue(cardIdsFromLibraryView(c.receive("LibraryView")).contains(card.get("id").getAsLong()));
        // The balance must be at least 40 gold above the one before the match.
        assertTrue(getGold(70) >= gold + 40);
        assertTrue(level(c, 70).get("isCompleted").getAsBoolean());

        // A second win of the same level carries no challengeInfo and no card rewards.
        end = playTrial(c);
        assertEquals("white", end.get("winner").getAsString());
        assertNull(end.get("challengeInfo"));
        assertNull(end.get("cardRewards"));
    }

    @Test
    public void lostTrialsAndUnknownLevelsGiveNothing() {
        Connection c = client(75);
        // An unknown level id is refused with a message naming the id.
        fails(c, ClientMessage.playSinglePlayerTowerMatch(999), "Could not find tower level with id 999");
        c.send(ClientMessage.playSinglePlayerTowerMatch(70));
        c.receive("BattleRedirect");
        c.send(ClientMessage.joinBattle());
        c.receive("GameInfo");
        // Surrendering right after joining makes black the winner and leaves the level not
        // completed.
        c.send(ClientMessage.surrender());
        assertEquals("black", winner(c));
        assertFalse(level(c, 70).get("isCompleted").getAsBoolean());
    }
}
