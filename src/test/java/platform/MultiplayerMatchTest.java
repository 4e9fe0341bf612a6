/*
 * Drives two signed-in clients through multiplayer matchmaking and checks what the server sends
 * and stores. Each test queues one player alone, then queues the other so the server matches them,
 * and follows the match through acceptance or decline. Rated games are checked by reading each
 * profile's ProfileData before and after the game. Helpers from the base classes start the battle,
 * read the winner's colour and wait until the server has committed a client's messages.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;

public class MultiplayerMatchTest extends MultiplayerTestBase {

    /**
     * Reads profile n's rating data from the database and closes the entity manager afterwards, so
     * a later read loads what the server has committed since rather than an earlier copy.
     */
    private static ProfileData data(int n) {
        try {
            return ProfileData.findOrCreate(Profile.findById(utName(n)));
        } finally {
            Dao.closeEntityManager();
        }
    }

    /** a queues alone, then b joins the queue and gets matched with a. */
    private static void queue(Connection a, Connection b, String type) {
        // a waits for its queue status and its Ok before b sends, so a is already queued and b's
        // request is the one that finds the match.
        a.send(msg(type, "deck", "Growth Starter"));
        assertTrue(a.receive("GameMatchQueueStatus").getBoolean("inQueue"));
        a.receive("Ok");
        b.send(msg(type, "deck", "Growth Starter"));
    }

    @Test
    public void rankedMatchIsAcceptedPlayedThroughAReconnectAndRated() {
        Connection a = client(100), b = client(101);
        ProfileData a0 = data(100), b0 = data(101);
        queue(a, b, "PlayMultiPlayerRankedMatch");
        assertEquals("MP_RANKED", a.receive("GameMatch").getString("gameType"));
        b.receive("GameMatch");
        a.send(ClientMessage.gameMatchAccept());
        b.send(ClientMessage.gameMatchAccept());
        ServerMessage info = joinAndStart(a, b);
        assertEquals("MP_RANKED", info.getString("gameType"));

        // b's connection goes away (it closes when the next message for b arrives) and comes back
        b.disconnect();
        a.send(msg("GameChatMessage", "text", "hello"));
        assertEquals(utName(101), a.receive("OpponentDisconnected").getString("name"));
        b = client(101);
        a.receive("OpponentConnected");
        b.send(ClientMessage.joinBattle());
        b.receive("GameInfo");

        a.send(ClientMessage.surrender());
        // a surrenders, so the winner is the opposite of the colour in a's GameInfo: white gives
        // black, and black gives white.
        String bColor = info.getString("color").equals("white") ? "black" : "white";
        assertEquals(bColor, winner(a));
        ServerMessage update = b.receive("RatingUpdate");
        a.receive("RatingUpdate");
        // Waits until a's surrender is committed, so the profile reads below see the new ratings.
        settled(a);

        ProfileData a1 = data(100), b1 = data(101);
        // The ranked change is zero-sum, so what b gains a loses, and b's quick rating is
        // untouched.
        int gain = b1.realRatingRanked - b0.realRatingRanked;
        assertTrue(gain > 0);
        assertEquals(-gain, a1.realRatingRanked - a0.realRatingRanked);
        assertEquals(b0.realRatingQuick, b1.realRatingQuick);
        // RatingUpdate fields are keyed by colour, e.g. blackNewRating when b is black, and carry
        // the displayed ranked rating computed from the stored data.
        assertEquals(b1.calculateRankedRating(), update.data().get(bColor + "NewRating").getAsInt());
        assertEquals(b1.calculateRankedRating() - b0.calculateRankedRating(),
                update.data().get(bColor + "RatingChange").getAsInt());
    }

    @Test
    public void aQuickMatchMovesOnlyTheHiddenQuickRating() {
        Connection a = client(123), b = client(124);
        ProfileData a0 = data(123), b0 = data(124);
        queue(a, b, "PlayMultiPlayerQuickMatch");
        a.receive("GameMatch");
        b.receive("GameMatch");
        a.send(ClientMessage.gameMatchAccept());
        b.send(ClientMessage.gameMatchAccept());
        joinAndStart(a, b);
        b.send(ClientMessage.surrender());
        ServerMessage update = a.receive("RatingUpdate");
        // A quick match reports a change of zero for white, even though the stored quick ratings
        // below do move.
        assertEquals(0, update.data().get("whiteRatingChange").getAsInt());
        settled(b);

        ProfileData a1 = data(123), b1 = data(124);
        int gain = a1.realRatingQuick - a0.realRatingQuick;
        assertTrue(gain > 0);
        assertEquals(-gain, b1.realRatingQuick - b0.realRatingQuick);
        assertEquals(a0.realRatingRanked, a1.realRatingRanked);
        // The alpha ranked rating must stay exactly equal, with a tolerance of zero.
        assertEquals(b0.getAlphaRatingRanked(), b1.getAlphaRatingRanked(), 0);
    }

    /** Reads c's messages up to the next Ok, none of which may be of the given type. */
    private static void noneUntilOk(Connection c, String type) {
        // Reads until an Ok arrives and fails as soon as a message of the forbidden type comes
        // before it.
        for (ServerMessage m = c.receive(); !m.type().equals("Ok"); m = c.receive()) {
            assertNotEquals(type, m.type());
        }
    }

    @Test
    public void aDeclinedMatchIsNotStartedAndTheOtherPlayerQueuesAgainUntilItLeaves() {
        Connection a = client(102), b = client(103);
        queue(a, b, "PlayMultiPlayerQuickMatch");
        a.receive("GameMatch");
        b.receive("GameMatch");
        b.send(msg("GameMatchDecline"));
        // b's decline is answered without a BattleRedirect, while a is told the match is cancelled
        // and is put back in the quick-match queue.
        noneUntilOk(b, "BattleRedirect");
        a.receive("GameMatchCancelled");
        ServerMessage status = a.receive("GameMatchQueueStatus");
        assertTrue(status.getBoolean("inQueue"));
        assertEquals("MP_QUICKMATCH", status.getString("gameType"));

        a.send(ClientMessage.exitMultiplayerQueue());
        noneUntilOk(a, "BattleRedirect");
        // a has left the queue, so b queueing again is not matched with it
        b.send(ClientMessage.quickMatchMultiPlayer());
        noneUntilOk(b, "GameMatch");
        // b leaves the queue as well, and no match may arrive before its Ok.
        b.send(ClientMessage.exitMultiplayerQueue());
        noneUntilOk(b, "GameMatch");
    }
}
