package platform;

import static org.junit.Assert.assertEquals;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import platform.model.entity.Dao;
import platform.model.entity.Profile;

/**
 * Clients for games between two signed-in players, as the client plays them.
 */
public abstract class MultiplayerTestBase extends ServerTestBase {

    /** Signed in as unittest profile n; waits at most 30 s per message and reads on after EndGame. */
    protected static Connection client(int n) {
        Connection c = signedIn(n);
        // A whole match, with its reconnect and rating, can take longer than the connection's
        // default wait.
        c.setTimeout(30000);
        // Rating updates and stats arrive after EndGame, so the end of a game must not end the
        // reading.
        c.setThrowGameEnd(false);
        return c;
    }

    /**
     * The profile's database id, as challenges and stats use it; the entity manager is closed even
     * on failure.
     */
    protected static int id(int n) {
        try {
            return Profile.findById(utName(n)).id();
        } finally {
            Dao.closeEntityManager();
        }
    }

    /**
     * Returns once the messages c has sent are handled and committed: the server commits a
     * message's changes after its reply, and handles a client's messages one after another.
     */
    protected static void settled(Connection c) {
        c.send(msg("WhoAmI"));
        c.receive("WhoAmI");
    }

    /** c sends m and gets a Fail with the given info. */
    protected static void fails(Connection c, ClientMessage m, String info) {
        // Fail replies are read here as messages, then thrown again for whatever c reads
        // afterwards.
        c.setThrowOnFail(false);
        c.send(m);
        assertEquals(info, c.receive("Fail").getString("info"));
        c.setThrowOnFail(true);
    }

    /**
     * Both players, redirected to a battle, join it and draw their opening hands; returns the
     * GameInfo that a gets, with the activeColor of the GameState that follows.
     */
    protected static ServerMessage joinAndStart(Connection a, Connection b) {
        a.receive("BattleRedirect");
        b.receive("BattleRedirect");
        // Both join before either waits for its GameInfo.
        a.send(ClientMessage.joinBattle());
        b.send(ClientMessage.joinBattle());
        ServerMessage info = a.receive("GameInfo");
        b.receive("GameInfo");
        a.send(ClientMessage.endPhase("Init"));
        b.send(ClientMessage.endPhase("Init"));
        // The activeColor of the following GameState is copied into the GameInfo that is returned.
        info.data().add("activeColor", a.receive("GameState").data().get("activeColor"));
        b.receive("GameState");
        return info;
    }

    /** a (unittest profile an) challenges b (bn), and both start the game; returns a's GameInfo. */
    protected static ServerMessage challengeGame(Connection a, int bn, Connection b, int an) {
        // Challenges name the other player by database id: b's id in the request, a's in the
        // accept.
        a.send(msg("GameChallengeRequest", "profileId", id(bn), "deck", "Growth Starter"));
        b.receive("GameChallenge");
        b.send(msg("GameChallengeAccept", "profileId", id(an), "deck", "Growth Starter"));
        return joinAndStart(a, b);
    }

    /** The EndGame effect that c receives. */
    protected static ServerMessage endGame(Connection c) {
        while (true) {
            ServerMessage m = c.receive("NewEffects");
            // A text match finds the batch that holds an EndGame; winner picks the entry itself
            // out of it.
            if (m.toString().contains("\"EndGame\"")) {
                return m;
            }
        }
    }

    /** The colour of the winner of the game that c plays. */
    protected static String winner(Connection c) {
        for (com.google.gson.JsonElement e : endGame(c).data().getAsJsonArray("effects")) {
            if (e.getAsJsonObject().has("EndGame")) {
                return e.getAsJsonObject().getAsJsonObject("EndGame").get("winner").getAsString();
            }
        }
        // Reached only if "EndGame" was in the batch's text but not a key of any effect.
        throw new AssertionError();
    }
}
