/*
 * Checks the server's cluster behaviour against the node on port 8081: lobby lookup, redirects to
 * the game node with BattleRejoin, the sender check on relayed messages, and a whisper carried to
 * a second node. The second node is a separate JVM started from the test's own classpath, with a
 * servers row inserted for it first. sql runs native statements with positional parameters in its
 * own committed session, and it both writes and removes that row. Where the relay must reach
 * another node, the tests poll until the result shows.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import platform.message.JsonMessageEncoder;
import platform.message.server.AnnounceMessage;
import platform.message.server.RelayWrapperMessage;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

public class ClusterTest extends ServerTestBase {

    /**
     * Node 2's game port; its HTTP port is 18082.
     */
    private static final int NODE2_PORT = 18081;

    private static void sql(String sql, Object... params) {
        try {
            javax.persistence.Query q = Dao.entityManager().createNativeQuery(sql);
            // Native query parameters count from 1, so params[0] binds the first ? placeholder.
            for (int i = 0; i < params.length; i++) {
                q.setParameter(i + 1, params[i]);
            }
            q.executeUpdate();
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
    }

    @Test
    public void lobbyLookupAnswersWithThisNodesLobby() {
        Connection c = new Connection("localhost", 8081, 90);
        c.connect();
        // A fresh connection is greeted with ServerInfo before any request is sent.
        c.receive("ServerInfo");
        c.send(ClientMessage.lobbyLookup());
        ServerMessage m = c.receive("LobbyLookup");
        // On a single node, the lobby it names is this node itself.
        assertEquals("127.0.0.1:8081", m.getString("ip") + ":" + m.getString("port"));
    }

    /** Sends BattleRejoin until the answer is of the given type (the registry hears of games through the relay). */
    private static ServerMessage rejoin(Connection c, String expected) throws InterruptedException {
        // Tries up to 31 times, half a second apart, and returns the last answer even if its type
        // is not the expected one, so the caller's assertion reports the mismatch.
        for (int i = 0;; i++) {
            c.send(msg("BattleRejoin"));
            ServerMessage m = c.receiveOneOf("Fail", "BattleRedirect");
            if (m.type().equals(expected) || i == 30) return m;
            Thread.sleep(500);
        }
    }

    /**
     * A quick match redirects to the game node; BattleRejoin redirects there while the game runs
     * (the game node reports its games to the lobbies through the relay) and fails once it is over.
     */
    @Test
    public void redirectsToTheGameNodeWhileTheGameRuns() throws Exception {
        Profile p = unittestProfile(92);
        Connection lobby = connect(p);
        lobby.setThrowOnFail(false);
        // Before any match is played, the rejoin fails.
        assertEquals("No active game for profile.", rejoin(lobby, "Fail").getString("info"));

        lobby.send(ClientMessage.playSinglePlayerQuickMatch("RobotEasy"));
        ServerMessage r = lobby.receive("BattleRedirect");
        assertEquals("127.0.0.1:8081", r.getString("ip") + ":" + r.getString("port"));
        // The client signs in again on the game connection and joins the battle there.
        Connection game = new Connection(r.getString("ip"), Integer.parseInt(r.getString("port")), 92);
        game.connect();
        game.send(ClientMessage.signIn(encPass(p), encPass(p)));
        game.receive("Ok");
        game.send(ClientMessage.joinBattle());
        game.receive("GameInfo");
        // The game end and any later fails are read as messages rather than thrown.
        game.setThrowOnFail(false);
        game.setThrowGameEnd(false);

        // While the game runs, a rejoin is redirected to the node running it.
        r = rejoin(game, "BattleRedirect");
        assertEquals("127.0.0.1:8081", r.getString("ip") + ":" + r.getString("port"));
        game.send(ClientMessage.surrender());
        // After the surrender the game is over, and the rejoin fails again.
        assertEquals("No active game for profile.", rejoin(game, "Fail").getString("info"));
    }

    /** Relays an announcement from a connection of the given local address, then waits for the answer to a Ping after it. */
    private static void announceFrom(String localIp, String text) throws IOException {
        // Binding the socket to localIp makes the server see that address as the sender, and local
        // port 0 lets the system choose the port.
        try (Socket s = new Socket("127.0.0.1", 8081, InetAddress.getByName(localIp), 0)) {
            s.setSoTimeout(20000);
            // The announcement is wrapped in a RelayWrapperMessage and written as raw JSON,
            // followed by a Ping, in one write.
            String relay = JsonMessageEncoder.encode(new RelayWrapperMessage(new AnnounceMessage(text)));
            s.getOutputStream().write((relay + "{\"msg\":\"Ping\"}").getBytes(StandardCharsets.UTF_8));
            InputStream in = s.getInputStream();
            StringBuilder received = new StringBuilder();
            // Bytes are read one at a time until the Ping reply appears or the stream ends, so the
            // method returns only after the server has answered the Ping written after the relay.
            for (int ch; !received.toString().contains("\"Ping\"") && (ch = in.read()) != -1;) {
                received.append((char) ch);
            }
        }
    }

    /** Relayed messages are taken from the servers of the cluster (127.0.0.1 here) alone. */
    @Test
    public void takesRelayedMessagesOnlyFromTheClusterServers() throws Exception {
        Connection c = signedIn(97);
        c.send(msg("RoomEnter", "roomName", "relay-test"));
        c.receive("RoomEnter");
        announceFrom("127.0.0.2", "not from a server");
        announceFrom("127.0.0.1", "from a server");
        assertEquals("from a server", c.receive("RoomChatMessage").getString("text"));
        c.disconnect();
    }

    @Test
    public void relaysAWhisperToAProfileOnAnotherNode() throws Exception {
        sql("INSERT INTO servers (id, name, roles, cluster, ip, port, connection_count, average_load, version) "
                + "VALUES ('2', 'node 2', 'LOBBY', 'local', '127.0.0.1', ?, 0, 0, '2.0.1')", NODE2_PORT);
        Process node2 = null;
        try {
            // Starts node 2 with the test's own java binary and classpath, its own node id and
            // HTTP port, and the test's output streams.
            node2 = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-DnodeId=2", "-DhttpPort=18082", "-cp", System.getProperty("java.class.path"), Server.class.getName()).inheritIO().start();
            // Waits up to two minutes for node 2's port to accept a connection, and fails early if
            // the process has exited.
            for (long end = System.currentTimeMillis() + 120000;; Thread.sleep(500)) {
                try (Socket s = new Socket("localhost", NODE2_PORT)) {
                    break;
                } catch (java.io.IOException e) {
                    if (System.currentTimeMillis() > end || !node2.isAlive()) throw e;
                }
            }
            // ServersService writes node 2's row as it starts; the start commits it once the port is bound.
            Object lastUpdate = null;
            // Polls node 2's last_update up to 50 times, 100 ms apart, which is about five seconds
            // in all.
            for (int i = 0; i < 50 && lastUpdate == null; i++, Thread.sleep(100)) {
                try {
                    lastUpdate = Dao.entityManager().createNativeQuery("SELECT last_update FROM servers WHERE id = '2'").getSingleResult();
                } finally {
                    Dao.closeEntityManager();
                }
            }
            assertNotNull(lastUpdate);
            // Profile 91 signs in on node 2 and joins the lobby there.
            Profile to = unittestProfile(91);
            Connection onNode2 = new Connection("localhost", NODE2_PORT, 91);
            onNode2.connect();
            onNode2.send(ClientMessage.signIn(encPass(to), encPass(to)));
            onNode2.receive("Ok");
            onNode2.send(ClientMessage.joinLobby());
            onNode2.receive("Ok");

            Connection onNode1 = signedIn(90);
            // Profile 90 on node 1 whispers to profile 91, who is signed in only on node 2.
            onNode1.send(ClientMessage.whisper("over the relay", to.name));
            ServerMessage w = onNode2.receive("Whisper");
            assertEquals("over the relay", w.getString("text"));
            assertEquals(utName(90), w.getString("from"));
        } finally {
            // Node 2 is stopped and awaited, then its server_profiles and servers rows are
            // deleted, whether or not the test passed.
            if (node2 != null) {
                node2.destroy();
                node2.waitFor();
            }
            sql("DELETE FROM server_profiles WHERE server_id = '2'");
            sql("DELETE FROM servers WHERE id = '2'");
        }
    }
}
