/*
 * Checks custom games, which carry a name and setup code, through client connections. It covers
 * saving, listing by multiplayer and single player, deleting, the code and ownership checks on
 * save and delete, and a multiplayer custom game played through a challenge. save sends a public
 * game and returns the SaveCustomGame reply. savedId requires that reply to have no errors and
 * takes the game's id, and mine collects the ids in a list reply's mine array.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CustomGamesTest extends MultiplayerTestBase {

    private static ServerMessage save(Connection c, String name, String code, boolean singlePlayer) {
        JsonObject game = new JsonObject();
        game.addProperty("name", name);
        game.addProperty("code", code);
        game.addProperty("isSinglePlayer", singlePlayer);
        game.addProperty("isPublic", true);
        c.send(msg("SaveCustomGame", "customGame", game));
        return c.receive("SaveCustomGame");
    }

    /**
     * A save that reports any error fails the test here, before the id is read.
     */
    private static int savedId(ServerMessage saved) {
        assertEquals(0, saved.data().getAsJsonArray("errors").size());
        return saved.data().getAsJsonObject("customGame").get("id").getAsInt();
    }

    /** Ids of the sender's own games of the list that type gives. */
    private static List<Integer> mine(Connection c, String type) {
        c.send(msg(type));
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : c.receive(type).data().getAsJsonArray("mine")) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    @Test
    public void savesListsAndDeletesCustomGames() {
        Connection c = client(108);
        // The multiplayer game's id appears only in the Mp list, and the single player game's id
        // only in the Sp list.
        int mp = savedId(save(c, "first to play", "starts(P2);", false));
        int sp = savedId(save(c, "easy start", "difficulty(easy);", true));
        assertTrue(mine(c, "GetCustomGamesMp").contains(mp));
        assertFalse(mine(c, "GetCustomGamesMp").contains(sp));
        assertTrue(mine(c, "GetCustomGamesSp").contains(sp));

        c.send(msg("DeleteCustomGame", "customGameId", mp));
        c.receive("Ok");
        assertFalse(mine(c, "GetCustomGamesMp").contains(mp));
    }

    @Test
    public void savingChecksTheCodeReusesTheNameAndOnlyTheOwnerDeletes() {
        Connection c = client(109), other = client(110);
        int id = savedId(save(c, "reused", "starts(P1);", false));
        // Saving again under a name already used updates that same game, so the same id comes
        // back.
        assertEquals(id, savedId(save(c, "reused", "starts(P2);", false)));

        // single player functions are unknown to multiplayer games, which also need no AI
        ServerMessage bad = save(c, "bad", "difficulty(easy);", false);
        assertEquals("Unknown function 'difficulty'.",
                bad.data().getAsJsonArray("errors").get(0).getAsJsonObject().get("msg").getAsString());
        ServerMessage noAi = save(c, "no ai", "starts(P1);", true);
        assertEquals("AI matches need a 'difficulty' or 'chooseDifficulty' function.",
                noAi.data().getAsJsonArray("errors").get(0).getAsJsonObject().get("msg").getAsString());
        // a buff names an enchantment scroll or an event rule, not a spell
        ServerMessage spell = save(c, "spell buff", "buffUnitCreated(P1,Growth Spark);", false);
        assertEquals("Couldn't create buff with name: Growth Spark",
                spell.data().getAsJsonArray("errors").get(0).getAsJsonObject().get("msg").getAsString());
        // None of the refused saves was stored: the Mp list still holds only the first game and
        // the Sp list holds none.
        assertEquals(List.of(id), mine(c, "GetCustomGamesMp"));
        assertEquals(List.of(), mine(c, "GetCustomGamesSp"));

        // A delete by another profile is refused, and the game stays listed.
        fails(other, msg("DeleteCustomGame", "customGameId", id), "You can only delete your own rulesets.");
        assertEquals(List.of(id), mine(c, "GetCustomGamesMp"));
    }

    @Test
    public void aMultiplayerCustomGameIsPlayedThroughAChallenge() {
        Connection a = client(111), b = client(112);
        int sp = savedId(save(a, "versus ai", "difficulty(easy);", true));
        int mp = savedId(save(a, "challenged starts", "starts(P2);", false));
        // A challenge may name only a multiplayer custom game.
        fails(a, msg("GameChallengeRequest", "profileId", id(112), "deck", "Growth Starter", "customGameId", sp),
                "Trying to play a single player game.");

        a.send(msg("GameChallengeRequest", "profileId", id(112), "deck", "Growth Starter", "customGameId", mp));
        a.receive("Ok");
        ServerMessage challenge = b.receive("GameChallenge");
        // The challenge carries the custom game the challenger chose.
        assertEquals(mp, challenge.data().getAsJsonObject("customGame").get("id").getAsInt());
        b.send(msg("GameChallengeAccept", "profileId", id(111), "deck", "Growth Starter"));
        ServerMessage info = joinAndStart(a, b);
        // the challenged player, P2, takes the first turn
        assertEquals(utName(112), info.getString(info.getString("activeColor")));
        // The challenger surrenders, so b must be reported as the winner.
        a.send(ClientMessage.surrender());
        winner(b);
    }
}
