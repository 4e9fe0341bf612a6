package platform;

import static org.junit.Assert.assertEquals;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.service.achievement.impl.Achievement;

/** Helpers of the cards, store, trade and marketplace tests (unittest profiles 40-59). */
abstract class EconomyTestBase extends ServerTestBase {

    static Connection client(int n) {
        Connection c = signedIn(n);
        c.setTimeout(20000);
        return c;
    }

    /** Sends m and returns its reply of the given type, or the Fail/FatalFail that came instead. */
    static ServerMessage ask(Connection c, ClientMessage m, String type) {
        // Fails must come back as messages rather than throw, so that refusals can be asserted.
        c.setThrowOnFail(false);
        c.send(m);
        return c.receiveOneOf(type, "Fail", "FatalFail");
    }

    static ServerMessage expect(Connection c, ClientMessage m, String type) {
        ServerMessage r = ask(c, m, type);
        // The reply's text is the assertion message, so a Fail shows its info.
        assertEquals(r.toString(), type, r.type());
        return r;
    }

    /** The info of the refusal of m (a Fail, or a FatalFail, which closes the connection). */
    static String refusal(Connection c, ClientMessage m, String refusalType) {
        // Ok is what an accepted message would get. Any other reply is checked against
        // refusalType.
        ServerMessage r = ask(c, m, "Ok");
        assertEquals(r.toString(), refusalType, r.type());
        return r.getString("info");
    }

    /** The client's own cards, once everything it sent before has been handled and committed. */
    static List<CardMock> library(Connection c) {
        return cardMocksFromLibraryView(expect(c, ClientMessage.libraryView(), "LibraryView"));
    }

    /** The gold of profile n once everything client c sent before has been committed. */
    static int gold(Connection c, int n) {
        // getGold reads the database directly, so it first waits for a reply that comes after
        // everything c sent.
        library(c);
        return getGold(n);
    }

    static List<Long> ids(List<CardMock> cards) {
        List<Long> ids = new ArrayList<>();
        for (CardMock m : cards) {
            ids.add(m.id);
        }
        return ids;
    }

    static int profileId(int n) {
        try {
            return Profile.findById(utName(n)).id();
        } finally {
            // The entity manager is closed even when the lookup throws, so no helper leaves one
            // open for the next.
            Dao.closeEntityManager();
        }
    }

    /** Unlocks the achievements a job would unlock, so their gold rewards don't blur the sums. */
    static void unlockBeforehand(int n, Achievement... achievements) {
        try {
            Profile p = Profile.findById(utName(n));
            for (Achievement a : achievements) {
                a.unlock(p);
            }
            platform.service.achievement.Achievements.addedCard(p);
            // The unlocks must be committed before the entity manager is closed.
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
    }
}
