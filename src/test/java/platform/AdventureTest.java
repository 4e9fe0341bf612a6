/*
 * Drives one client through the adventure messages on the seeded map: it lists and starts the map,
 * reads its data, steps onto an encounter, fights it as a single-player match, moves again after
 * the battle and deletes the adventure. Most checks go through ask, which pairs a request with the
 * reply of the same message name. Where the reply has another name, such as Ok or
 * AdventureMoveResponse, the test sends and receives by hand. The second test checks the refusals.
 * A FatalFail closes the connection, so a fresh client for the same profile is opened before each
 * further step.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import org.junit.Test;

import platform.service.server.ServerGameRegistry;

/** Adventures on the seeded map "Vale": fields, a lair east of the start, water south of it. */
public class AdventureTest extends MultiplayerTestBase {

    /**
     * Waits for the reply named like m itself (m.msg), so it suits only requests answered with a
     * message of their own name; adventureStart, which answers Ok, is received by hand instead.
     */
    private static ServerMessage ask(Connection c, ClientMessage m) {
        c.send(m);
        return c.receive(m.msg);
    }

    @Test
    public void adventureIsStartedExploredFoughtAndDeleted() {
        Connection c = client(71);
        // The list gives Vale as 3 wide and 2 high, so the tiles array read further down holds 3 x
        // 2 = 6 entries.
        assertTrue(ask(c, ClientMessage.adventureMapList()).toString().contains("{\"name\":\"Vale\",\"w\":3,\"h\":2}"));
        assertEquals("", ask(c, ClientMessage.adventureCurrent()).getString("mapName"));
        c.send(ClientMessage.adventureStart("Vale"));
        c.receive("Ok");
        assertEquals("Vale", ask(c, ClientMessage.adventureCurrent()).getString("mapName"));

        ServerMessage data = ask(c, ClientMessage.adventureData());
        assertEquals("{\"x\":0,\"y\":0}", data.data().get("position").toString());
        // From the start at (0,0) only the tile one step east is offered as walkable; the tile
        // south at (0,1) is the water the second test steps into.
        assertEquals("[{\"x\":1,\"y\":0}]", data.data().get("walkable").toString());
        assertTrue(data.toString(), data.toString().contains("\"mobTypeId\":1,\"x\":1,\"y\":0"));
        ServerMessage map = ask(c, ClientMessage.adventureMapData());
        // The six tile ids read row by row: (1,0) is index 1, id 2, the tileId the move response
        // reports, and (0,1) is index 3, id 3.
        assertEquals("[1,2,3,3,1,1]", map.data().get("tiles").toString());
        assertTrue(map.toString().contains("\"name\":\"Ragged Wolf\""));

        c.send(ClientMessage.adventureMove(1, 0));
        ServerMessage move = c.receive("AdventureMoveResponse");
        assertEquals(2, move.data().get("tileId").getAsInt());
        // Stepping onto the lair tile starts an encounter with mob type 1, the one listed in the
        // data above, and that encounter is what lets adventurePlay start a match.
        assertEquals(1, move.data().getAsJsonObject("encounter").get("mobTypeId").getAsInt());

        c.send(ClientMessage.adventurePlay("Growth Starter"));
        c.receive("BattleRedirect");
        c.send(ClientMessage.joinBattle());
        assertEquals("SP_ADVENTUREMATCH", c.receive("GameInfo").getString("gameType"));
        c.send(ClientMessage.surrender());
        endGame(c);
        // moves are refused until the lobby learns (updated every 5 s) that the battle is over
        for (int i = 0; i < 100 && ServerGameRegistry.getServerGameInfo(utName(71)) != null; i++) {
            sleep(100);
        }
        c.send(ClientMessage.adventureMove(0, 0));
        // Moving back west returns the client to (0,0), so moves are accepted again once the match
        // is over.
        assertEquals("{\"x\":0,\"y\":0}", c.receive("AdventureMoveResponse").data().get("position").toString());

        c.send(ClientMessage.adventureDelete());
        c.receive("Ok");
        assertEquals("", ask(c, ClientMessage.adventureCurrent()).getString("mapName"));
    }

    @Test
    public void matchesWithoutEncountersAndStepsOffTheWalkableTilesAreRefused() {
        Connection c = client(72);
        c.send(ClientMessage.adventureStart("Vale"));
        c.receive("Ok");
        // A fresh adventure has no encounter on its start tile, so the match request gets a plain
        // Fail that leaves the connection open.
        fails(c, ClientMessage.adventurePlay("Growth Starter"), "Trying to start an adventure match without any encounter.");
        // water, then a tile two steps away: each is refused and the connection closed
        c.send(ClientMessage.adventureMove(0, 1));
        assertTrue(c.receive("FatalFail").getString("info").endsWith("Trying to move to a non walkable tile."));
        // The FatalFail closed the previous connection, so a new one is opened for the same
        // profile, whose adventure is still stored on the server.
        c = client(72);
        c.send(ClientMessage.adventureMove(2, 1));
        assertTrue(c.receive("FatalFail").getString("info").endsWith("Trying to move to a non adjacent tile - or the current."));
        c = client(72);
        // Neither refused move changed the stored position.
        assertEquals("{\"x\":0,\"y\":0}", ask(c, ClientMessage.adventureData()).data().get("position").toString());
    }
}
