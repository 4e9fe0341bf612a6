/*
 * Checks the lobby messages that answer a client directly: stats, images, help texts, hints,
 * mapped strings, joining the lobby with its inbox messages, and which messages are answered
 * before sign-in. ask sends a request and returns the reply named like it as text. unsigned opens
 * a raw connection to port 8081 that has read only the ServerInfo greeting.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.Connection;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.message.MessageEntity;

public class LobbyJobsTest extends ServerTestBase {

    private static String ask(Connection c, String type, Object... keyValues) {
        c.send(msg(type, keyValues));
        return c.receive(type).toString();
    }

    /**
     * Reads the ServerInfo greeting first, so the next receive sees the reply to the test's own
     * request.
     */
    private static Connection unsigned() {
        Connection c = new Connection("localhost", 8081, 20);
        c.connect();
        c.receive("ServerInfo");
        return c;
    }

    @Test
    public void lobbyAnswersASignedInClient() {
        Connection c = signedIn(20);
        assertTrue(ask(c, "WhoAmI").contains(utName(20)));
        String stats = ask(c, "OverallStats");
        assertTrue(stats, stats.contains("\"serverName\":\"local\"") && stats.contains("\"topRanked\":["));
        assertTrue(ask(c, "CardImagesList").contains("\"images\":["));
        assertTrue(ask(c, "GetHelpForGameType", "gameType", "MP_RANKED").contains("rating"));
        assertTrue(ask(c, "GetHelpTestingGrounds").contains("Wild"));
        assertTrue(ask(c, "GetTwitterFeed").contains("statuses"));
        assertTrue(ask(c, "UpdateWeeklyWinners").contains("\"weeklyWinners\":["));
        assertTrue(ask(c, "DidYouKnow").contains("\"hint\""));
        assertTrue(ask(c, "MappedStrings").contains("lobby.welcome"));
        // Joining the lobby answers with the profile data, then Ok.
        c.send(msg("JoinLobby"));
        c.receive("ProfileDataInfo");
        c.receive("Ok");
        c.disconnect();
    }

    @Test
    public void beforeSignInOnlyOpenMessagesAreAnswered() {
        Connection c = unsigned();
        assertTrue(ask(c, "DidYouKnow").contains("\"hint\""));
        c.send(msg("WhoAmI"));
        // Asking who it is before sign-in is fatal, so the lobby lookup is checked on a second
        // unsigned connection.
        assertTrue(c.receive("FatalFail").toString().contains("Not authenticated"));

        Connection l = unsigned();
        String where = ask(l, "LobbyLookup");
        assertTrue(where, where.contains("\"ip\":\"127.0.0.1\"") && where.contains("\"port\":8081"));
    }

    @Test
    public void hintsWrapAroundAndUnknownHelpFails() {
        Connection c = signedIn(20);
        // Hint ids wrap around: asking for 2 gives 2, asking for 3 gives 1.
        assertTrue(ask(c, "DidYouKnow", "id", 2).contains("\"id\":2"));
        assertTrue(ask(c, "DidYouKnow", "id", 3).contains("\"id\":1"));
        // With throwing turned off, the Fail is read as a message; lab matches have no help text.
        c.setThrowOnFail(false);
        c.send(msg("GetHelpForGameType", "gameType", "SP_LABMATCH"));
        assertTrue(c.receive("Fail").toString().contains("unhandled GameType: SP_LABMATCH"));
        c.disconnect();
    }

    @Test
    public void inboxMessageIsSentOnEveryJoinUntilRemoved() {
        unittestProfile(21);
        try {
            // The inbox message is committed before sign-in, so the first join finds it.
            new MessageEntity(getProfileFor(21), MessageEntity.Type.COLLECT_LAB_REWARD).save();
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
        Connection c = signedIn(21);
        c.send(msg("JoinLobby"));
        // The Message comes before the join's Ok; after RemoveMessage the next join answers Ok
        // first, so no message was sent.
        assertEquals("COLLECT_LAB_REWARD", c.receiveOneOf("Message", "Ok").getString("type"));
        c.receive("Ok");

        c.send(msg("RemoveMessage", "type", "COLLECT_LAB_REWARD"));
        c.send(msg("JoinLobby"));
        assertEquals("Ok", c.receiveOneOf("Message", "Ok").type());
        c.disconnect();
    }
}
