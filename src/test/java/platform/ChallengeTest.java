/*
 * Plays out game challenges between two signed-in clients. An accepted challenge leads to an
 * unranked match, and an unanswered one times out. Challenging oneself, challenging a profile that
 * refuses challenges and a declined challenge all start no game. acceptChallenges sets the flag on
 * the receiving profile and settles that client before the challenger sends its request.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import org.junit.Test;

public class ChallengeTest extends MultiplayerTestBase {

    /**
     * Waits for the setting's Ok and calls settled on the same connection before returning, so the
     * challenge that follows is sent after the change.
     */
    private static void acceptChallenges(Connection c, boolean accept) {
        c.send(msg("SetAcceptChallenges", "acceptChallenges", accept));
        c.receive("Ok");
        settled(c);
    }

    @Test
    public void anAcceptedChallengeIsPlayed() {
        Connection a = client(104), b = client(105);
        acceptChallenges(b, true);
        a.send(msg("GameChallengeRequest", "profileId", id(105), "deck", "Growth Starter"));
        a.receive("Ok");
        ServerMessage challenge = b.receive("GameChallenge");
        assertEquals(utName(104), challenge.data().getAsJsonObject("from").get("name").getAsString());
        b.send(msg("GameChallengeAccept", "profileId", id(104), "deck", "Order Starter"));
        assertEquals("ACCEPT", a.receive("GameChallengeResponse").getString("status"));
        // The color in the returned GameInfo is the one a sees as winner once b surrenders.
        ServerMessage info = joinAndStart(a, b);
        assertEquals("MP_UNRANKED", info.getString("gameType"));
        b.send(ClientMessage.surrender());
        assertEquals(info.getString("color"), winner(a));
    }

    @Test
    public void anUnansweredChallengeTimesOut() throws InterruptedException {
        Connection a = client(125), b = client(126);
        acceptChallenges(b, true);
        a.send(msg("GameChallengeRequest", "profileId", id(126), "deck", "Growth Starter"));
        a.receive("Ok");
        b.receive("GameChallenge");
        // Each round pauses 5 s, pings from both sides and reads a's next Ping or the response;
        // the loop ends at the first GameChallengeResponse.
        ServerMessage m;
        do {
            // both keep their connections alive while the challenge waits out its 20 s
            Thread.sleep(5000);
            b.send(ClientMessage.ping());
            a.send(ClientMessage.ping());
            m = a.receiveOneOf("Ping", "GameChallengeResponse");
        } while (m.type().equals("Ping"));
        assertEquals("TIMEOUT", m.getString("status"));
    }

    @Test
    public void refusedAndDeclinedChallengesStartNoGame() {
        Connection a = client(106), b = client(107);
        ClientMessage request = msg("GameChallengeRequest", "profileId", id(107), "deck", "Growth Starter");
        // A request naming the sender's own profile id is refused before any flag is checked.
        fails(a, msg("GameChallengeRequest", "profileId", id(106), "deck", "Growth Starter"),
                "You can't challenge yourself");
        acceptChallenges(b, false);
        fails(a, request, "Profile doesn't accept challenges");

        acceptChallenges(b, true);
        for (int i = 0; i < 2; i++) {
            // a declined challenge is closed, so a can challenge again
            a.send(request);
            a.receive("Ok");
            b.receive("GameChallenge");
            b.send(msg("GameChallengeDecline", "profileId", id(106)));
            b.receive("Ok");
            ServerMessage m;
            // Reads every message a gets until the response, failing if any of them redirects a to
            // a battle.
            do {
                m = a.receive();
                assertNotEquals("BattleRedirect", m.type());
            } while (!m.type().equals("GameChallengeResponse"));
            assertEquals("DECLINE", m.getString("status"));
        }
    }
}
