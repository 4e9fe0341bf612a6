package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.FailException;
import client.ServerMessage;

import org.junit.Test;

public class SignInTest extends ServerTestBase {

    private static Connection newClient() {
        Connection c = new Connection("localhost", 8081, 2);
        c.connect();
        c.receive("ServerInfo");
        return c;
    }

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
        String name = "user" + System.currentTimeMillis() % 100000000;
        Connection c = newClient();
        c.send(msg("RegisterAccount", "username", name, "password", "secret-password"));
        c.receive("Ok");

        expectFail(c, ClientMessage.signIn(name, "wrong-password"));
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
}
