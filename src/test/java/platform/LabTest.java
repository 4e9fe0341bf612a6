/*
 * Runs the lab flow for one client: it saves a deck as a lab entry, reads it back, has the robot
 * play a single-player lab match against it, ends the entry and claims the gold. It also checks
 * the rules for replacing and saving entries. labInfo reads the entry's name, state, wins and id,
 * which the tests follow through the states CREATED, ACTIVE and USED.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

/** The lab: a saved deck is played by the robot against others, and its wins pay gold. */
public class LabTest extends MultiplayerTestBase {

    /**
     * Takes the Growth Starter card ids, so a lab deck is saved from cards the client owns.
     */
    private static List<Long> starterCards(Connection c) {
        c.send(msg("DeckCards", "deck", "Growth Starter"));
        return cardIdsFromLibraryView(c.receive("DeckCards"));
    }

    private static JsonObject labInfo(Connection c) {
        c.send(msg("GetLabInfo"));
        return c.receive("GetLabInfo").data().getAsJsonObject("labInfo");
    }

    @Test
    public void labDeckIsSavedPlayedDeletedAndClaimed() {
        Connection c = client(73);
        fails(c, msg("GetLabInfo"), "Found no lab entry.");
        // SaveLabDeck is sent without waiting for a reply; the labInfo that follows reads what it
        // saved.
        c.send(msg("SaveLabDeck", "name", "Lab One", "cards", starterCards(c)));
        JsonObject info = labInfo(c);
        assertEquals("Lab One", info.get("name").getAsString());
        assertEquals("CREATED", info.get("state").getAsString());
        // The entry id is kept for the delete and claim requests below.
        long id = info.get("labEntryId").getAsLong();
        c.send(msg("LoadLabDeck"));
        // The loaded deck lists 51 types, one per saved card.
        assertEquals(51, c.receive("LoadLabDeck").data().getAsJsonArray("types").size());

        // the robot plays the only playable lab deck, this one, and wins it a game
        c.send(msg("PlaySinglePlayerLabMatch", "deck", "Growth Starter"));
        c.receive("BattleRedirect");
        c.send(ClientMessage.joinBattle());
        assertEquals("SP_LABMATCH", c.receive("GameInfo").getString("gameType"));
        c.send(ClientMessage.surrender());
        endGame(c);
        info = labInfo(c);
        // The surrender counts as a win for the lab deck and moves its entry from CREATED to
        // ACTIVE.
        assertEquals(1, info.get("wins").getAsInt());
        assertEquals("ACTIVE", info.get("state").getAsString());

        // another player can neither end nor claim this entry
        Connection other = client(79);
        // Another profile's delete does not find the entry and leaves it ACTIVE.
        fails(other, msg("DeleteLabDeck", "labEntryId", id), "Could not find lab entry.");
        assertEquals("ACTIVE", labInfo(c).get("state").getAsString());
        c.send(msg("DeleteLabDeck", "labEntryId", id));
        // The owner's delete ends the entry as USED, the state the claims below act on.
        assertEquals("USED", labInfo(c).get("state").getAsString());
        other.send(msg("ClaimLabReward", "labEntryId", id));
        assertTrue(other.receive("FatalFail").getString("info").endsWith("Trying to claim for a lab entry of another profile."));
        int gold = getGold(73);
        c.send(msg("ClaimLabReward", "labEntryId", id));
        ServerMessage data = c.receive("ProfileDataInfo");
        // The claim answers with the profile data, whose gold is 10 more than before.
        assertEquals(gold + 10, data.data().getAsJsonObject("profileData").get("gold").getAsInt());
    }

    @Test
    public void newDeckReplacesAnUnplayedOneAndWaitsForAClaim() {
        Connection c = client(76);
        List<Long> cards = starterCards(c);
        c.send(msg("SaveLabDeck", "name", "First", "cards", cards));
        long id = labInfo(c).get("labEntryId").getAsLong();
        c.send(msg("SaveLabDeck", "name", "Second", "cards", cards));
        JsonObject info = labInfo(c);
        // A second save before any play keeps the same entry id and only renames it.
        assertEquals(id, info.get("labEntryId").getAsLong());
        assertEquals("Second", info.get("name").getAsString());

        c.send(msg("DeleteLabDeck", "labEntryId", id));
        // Once the entry is USED, a new save is refused until that entry is claimed, and the
        // refusal is fatal.
        c.send(msg("SaveLabDeck", "name", "Third", "cards", cards));
        assertTrue(c.receive("FatalFail").getString("info").endsWith("You must claim your previous entry before saving a new deck."));
    }
}
