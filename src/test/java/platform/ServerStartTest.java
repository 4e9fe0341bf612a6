package platform;

import static org.junit.Assert.assertEquals;

import client.Connection;

import org.junit.Test;

public class ServerStartTest extends ServerTestBase {

    @Test
    public void sendsServerInfoFirstOnEveryConnection() {
        Connection c = new Connection("localhost", 8081, 1);
        c.connect();
        assertEquals("ServerInfo", c.receive().type());
        c.disconnect();
    }
}
