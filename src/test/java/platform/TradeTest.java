/*
 * Tests trading between two connected players: invites, declines and accepts, adding and removing
 * cards, offering gold, and a bargain that completes only when both accept the same terms. Each
 * accept comes after the 5-second lock has been waited out. Libraries and balances are checked
 * after each step, showing that nothing moves until both sides have accepted.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;

import java.util.List;

import org.junit.Test;

import platform.service.achievement.Achievements;

public class TradeTest extends EconomyTestBase {

    /** Trades may only be accepted when their terms have not changed for 5 seconds. */
    private static void waitOutTheLock() {
        try {
            // 5200 ms leaves 200 ms of margin beyond the 5-second lock.
            Thread.sleep(5200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Player a invites player b and b accepts; both end in the trade's room. */
    private static void openTrade(Connection a, int na, Connection b, int nb) {
        expect(a, ClientMessage.tradeInvite(profileId(nb)), "Ok");
        // The forwarded invite names the inviting player.
        assertTrue(b.receive("TradeInviteForward").toString().contains(utName(na)));
        b.send(ClientMessage.tradeAccept(profileId(na)));
        a.receive("RoomEnter");
        b.receive("RoomEnter");
    }

    @Test
    public void cardsAndGoldChangeOwnerWhenBothAccept() {
        Connection a = client(48), b = client(49);
        unlockBeforehand(48, Achievements.TradeComplete);
        unlockBeforehand(49, Achievements.TradeComplete);
        setGold(48, 100);
        setGold(49, 300);
        // The first two cards of a's library.
        List<Long> cards = ids(library(a)).subList(0, 2);
        openTrade(a, 48, b, 49);

        expect(a, ClientMessage.tradeAddCards(cards), "Ok");
        // Removing the second card leaves only cards.get(0) offered.
        expect(a, ClientMessage.tradeRemoveCard(cards.get(1)), "Ok");
        expect(b, ClientMessage.tradeSetGold(120), "Ok");
        waitOutTheLock();
        expect(a, ClientMessage.acceptBargain(), "Ok");
        // After a's accept alone nothing has moved: a still holds the card and b still has 300
        // gold.
        assertTrue(ids(library(a)).contains(cards.get(0)));
        assertEquals(300, getGold(49));

        expect(b, ClientMessage.acceptBargain(), "Ok");
        List<Long> bCards = ids(library(b));
        assertTrue(bCards.contains(cards.get(0)));
        assertFalse(bCards.contains(cards.get(1)));
        assertFalse(ids(library(a)).contains(cards.get(0)));
        // a: 100 + 120 = 220; b: 300 - 120 = 180.
        assertEquals(220, getGold(48));
        assertEquals(180, getGold(49));
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void tradeCompletesOnlyWithBothAcceptsOfTheSameTerms() {
        Connection a = client(50), b = client(51);
        setGold(51, 100);
        Long card = library(a).get(0).id;

        expect(b, msg("SetAcceptTrades", "acceptTrades", false), "Ok");
        // While b refuses trades, inviting b is answered with Fail.
        assertEquals("profile doesn't accept trades", refusal(a, ClientMessage.tradeInvite(profileId(51)), "Fail"));
        expect(b, msg("SetAcceptTrades", "acceptTrades", true), "Ok");
        expect(a, ClientMessage.tradeInvite(profileId(51)), "Ok");
        b.receive("TradeInviteForward");
        b.send(ClientMessage.tradeDecline(profileId(50)));
        assertEquals("DECLINE", a.receive("TradeResponse").getString("status"));
        // Only the invited player can accept an invite.
        expect(a, ClientMessage.tradeInvite(profileId(51)), "Ok");
        b.receive("TradeInviteForward");
        // The inviter accepting its own invite gets FatalFail instead of RoomEnter, and a new
        // connection for profile 50 replaces it.
        assertEquals("FatalFail", ask(a, ClientMessage.tradeAccept(profileId(50)), "RoomEnter").type());
        a = client(50);

        openTrade(a, 50, b, 51);
        expect(a, ClientMessage.tradeAddCards(List.of(card)), "Ok");
        // b has 100 gold, so an offer of 101 is refused.
        assertEquals("You don't have that much gold.", refusal(b, ClientMessage.tradeSetGold(101), "Fail"));
        expect(b, ClientMessage.tradeSetGold(30), "Ok");
        waitOutTheLock();
        expect(a, ClientMessage.acceptBargain(), "Ok");
        // New terms take back the accept given to the old ones.
        expect(b, ClientMessage.tradeSetGold(20), "Ok");
        waitOutTheLock();
        // Only b has accepted the current terms of 20 gold, so nothing moves: b keeps its 100 gold
        // and a keeps the card.
        expect(b, ClientMessage.acceptBargain(), "Ok");
        assertEquals(100, gold(b, 51));
        assertTrue(ids(library(a)).contains(card));

        // b withdraws its accept and a cancels; b is told CANCEL_BARGAIN, and card and gold stay
        // where they were.
        expect(b, msg("TradeUnacceptBargain"), "Ok");
        expect(a, ClientMessage.tradeCancel(), "Ok");
        assertEquals("CANCEL_BARGAIN", b.receive("TradeResponse").getString("status"));
        assertTrue(ids(library(a)).contains(card));
        assertEquals(100, getGold(51));
        a.disconnect();
        b.disconnect();
    }
}
