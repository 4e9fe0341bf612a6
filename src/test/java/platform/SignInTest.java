/*
 * Exercises sign-in over raw client connections to the running server. The tests cover
 * registering, signing in and out, pings answered before and after sign-in, a message split over
 * several socket reads, and a whisper stored for a signed-out user until its next sign-in. Clients
 * from newClient only read the ServerInfo greeting, so each test signs in itself when it needs to.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.FailException;
import client.ServerMessage;

import java.io.PrintWriter;
import java.lang.reflect.Field;

import org.junit.Test;

import platform.model.entity.Profile;

public class SignInTest extends ServerTestBase {

    private static Connection newClient() {
        Connection c = new Connection("localhost", 8081, 2);
        c.connect();
        c.receive("ServerInfo");
        return c;
    }

    /**
     * Passes only if receiving the reply throws a FailException; a reply of any other type fails
     * the test.
     */
    private static void expectFail(Connection c, ClientMessage msg) {
        c.send(msg);
        try {
            c.receive();
            throw new AssertionError("expected a Fail");
        } catch (FailException expected) {
        }
    }

    @Test
    public void registersSignsInAsksWhoAmIAndSignsOut() {
        // Keeps the last eight digits of the current time, so each run registers a fresh user
        // name.
        String name = "user" + System.currentTimeMillis() % 100000000;
        Connection c = newClient();
        c.send(msg("RegisterAccount", "username", name, "password", "secret-password"));
        c.receive("Ok");

        expectFail(c, ClientMessage.signIn(name, "wrong-password"));
        // Neither a wrong password nor an empty user name may sign in.
        expectFail(c, ClientMessage.signIn("", "secret-password"));

        c.send(ClientMessage.signIn(name, "secret-password"));
        c.receive("Ok");
        c.send(msg("WhoAmI"));
        ServerMessage who = c.receive("WhoAmI");
        assertTrue(who.toString(), who.toString().contains(name));

        c.send(ClientMessage.signOut());
        assertEquals("Ok", c.receive().type());
        c.disconnect();
    }

    @Test
    public void pingIsAnsweredBeforeAndAfterSignIn() {
        Profile p = unittestProfile(35);
        Connection c = newClient();
        c.send(ClientMessage.ping());
        assertEquals("Ping", c.receive().type());
        c.send(ClientMessage.signIn(encPass(p), encPass(p)));
        c.receive("Ok");
        c.send(ClientMessage.ping());
        assertEquals("Ping", c.receive().type());
        c.send(msg("WhoAmI"));
        c.receive("WhoAmI");
        c.disconnect();
    }

    @Test
    public void aPingSplitOverThreeReadsAfterOtherPingsIsAnswered() throws Exception {
        // The pings fill half the server's read buffer, which is compacted between the reads.
        Connection c = newClient();
        // Writes through the connection's own PrintWriter to send raw text that is not a complete
        // message.
        Field out = Connection.class.getDeclaredField("out");
        out.setAccessible(true);
        PrintWriter writer = (PrintWriter) out.get(c);
        StringBuilder pings = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            pings.append("{\"msg\":\"Ping\"}");
        }
        writer.write(pings + "{\"msg\":");
        writer.flush();
        // The pauses separate the three writes in time, and the last message is cut inside its
        // type name.
        Thread.sleep(500);
        writer.write("\"Pi");
        writer.flush();
        Thread.sleep(500);
        writer.write("ng\"}");
        writer.flush();
        // Expects 101 replies: the 100 whole pings plus the one assembled from the three pieces.
        for (int i = 0; i <= 100; i++) {
            assertEquals("Ping", c.receive().type());
        }
        c.disconnect();
    }

    @Test
    public void aWhisperToASignedOutUserReachesItAtItsNextSignIn() {
        Connection a = signedIn(36), b = signedIn(37);
        a.setTimeout(20000);
        b.setTimeout(20000);
        b.send(ClientMessage.signOut());
        b.receive("Ok");
        // answered once the sign-out is committed
        b.send(ClientMessage.ping());
        b.receive("Ping");
        a.send(ClientMessage.whisper("while you were out", utName(37)));
        // The sender is told that the receiver is offline.
        assertTrue(a.receive("CliResponse").toString().contains("offline"));

        b.send(ClientMessage.signIn(utName(37), utName(37)));
        b.receive("Ok");
        // The stored whisper is delivered once b joins the lobby again.
        b.send(ClientMessage.joinLobby());
        assertEquals("while you were out", b.receive("Whisper").getString("text"));
        a.disconnect();
        b.disconnect();
    }
}
