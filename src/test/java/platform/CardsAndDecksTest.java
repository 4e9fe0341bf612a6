/*
 * Checks the card library and deck messages against the seeded libraries of unittest profiles. It
 * covers viewing cards, types and stats, validating, saving and deleting decks, refusing cards the
 * sender does not own, upgrading three cards of one type into one, and picking a starter deck only
 * once. The economy helpers pair each request with its reply or refusal, and library also waits
 * until earlier requests are handled and committed. Each test works on its own profile numbers.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import battle.Resources.ResourceType;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;

public class CardsAndDecksTest extends EconomyTestBase {

    /**
     * Asserts that the server marks the deck valid and returns its card ids in the order of the
     * reply; a missing deck makes the expect fail, since the reply is then a Fail.
     */
    private static List<Long> deckCardIds(Connection c, String deck) {
        ServerMessage r = expect(c, msg("DeckCards", "deck", deck), "DeckCards");
        assertTrue(r.toString(), r.getBoolean("valid"));
        return cardIdsFromLibraryView(r);
    }

    @Test
    public void viewsCardsAndSavesValidatesAndDeletesDecks() {
        Connection c = client(40);
        List<CardMock> cards = library(c);
        // The seeded profile owns 204 cards; the stats check only needs the first of them.
        assertEquals(204, cards.size());
        assertTrue(expect(c, ClientMessage.cardTypes(), "CardTypes").data().getAsJsonArray("cardTypes").size() > 60);
        assertEquals(cards.get(0).id.longValue(),
                expect(c, ClientMessage.getCardStats(cards.get(0).id), "GetCardStats").data().get("cardId").getAsLong());

        List<Long> growth = deckCardIds(c, "Growth Starter");
        // The Growth Starter deck holds 51 cards; its full list validates with no errors, while
        // its first 10 cards alone give a non-empty error list.
        assertEquals(51, growth.size());
        // A dependency check on a single card of the deck names the deck that uses it.
        String deps = expect(c, msg("CheckCardDependencies", "cardIds", growth.subList(0, 1)), "CheckCardDependencies").toString();
        assertTrue(deps, deps.contains("Growth Starter"));

        assertEquals("[]", expect(c, msg("DeckValidate", "cards", growth), "DeckValidate").data().get("errors").toString());
        assertFalse(expect(c, msg("DeckValidate", "cards", growth.subList(0, 10)), "DeckValidate")
                .data().getAsJsonArray("errors").isEmpty());

        expect(c, ClientMessage.deckSave("Eco Deck", growth), "Ok");
        assertTrue(expect(c, ClientMessage.deckList(), "DeckList").toString().contains("\"Eco Deck\""));
        assertEquals(51, deckCardIds(c, "Eco Deck").size());
        expect(c, msg("DeckDelete", "name", "Eco Deck"), "Ok");
        // After the delete the deck no longer exists, so asking for its cards is refused.
        refusal(c, msg("DeckCards", "deck", "Eco Deck"), "Fail");
        c.disconnect();
    }

    @Test
    public void decksTakeOnlyTheSendersOwnCards() {
        Connection c = client(43);
        // Card ids from another profile's library: a deck save with one of them is refused with an
        // invalid-id message, and validating it is refused too.
        List<Long> others = ids(library(client(44)));
        String info = refusal(c, ClientMessage.deckSave("Borrowed", others.subList(0, 1)), "Fail");
        assertTrue(info, info.startsWith("Invalid card id"));
        refusal(c, msg("DeckValidate", "cards", others.subList(0, 1)), "Fail");
        c.disconnect();
    }

    @Test
    public void threeCardsOfOneTypeAndLevelUpgradeIntoOne() {
        Connection c = client(41);
        List<CardMock> cards = library(c);
        List<Long> same = new ArrayList<>();
        Long other = null;
        // Puts every card sharing the first card's type into same, in library order, and keeps the
        // last card of any other type in other; the steps below need at least three cards of the
        // first type and one of another.
        for (CardMock m : cards) {
            if (m.typeId.equals(cards.get(0).typeId)) {
                same.add(m.id);
            } else {
                other = m.id;
            }
        }
        // Mixing two same-type cards with one of another type is refused for the type; two cards
        // alone are refused as well, since an upgrade takes three.
        String info = refusal(c, ClientMessage.upgradeCard(List.of(same.get(0), same.get(1), other)), "Fail");
        assertEquals("All scrolls need to have the same type.", info);
        refusal(c, ClientMessage.upgradeCard(same.subList(0, 2)), "Fail");

        // Upgrading three cards keeps the first id, raises its level to 1 and removes the other
        // two, so the library shrinks by exactly two.
        expect(c, ClientMessage.upgradeCard(same.subList(0, 3)), "Ok");
        ServerMessage after = expect(c, ClientMessage.libraryView(), "LibraryView");
        List<Long> left = cardIdsFromLibraryView(after);
        assertEquals(cards.size() - 2, left.size());
        int kept = left.indexOf(same.get(0));
        assertEquals(1, after.data().getAsJsonArray("cards").get(kept).getAsJsonObject().get("level").getAsInt());
        assertFalse(left.contains(same.get(1)) || left.contains(same.get(2)));
        // the upgrade made the kept card's stats row, which loads with the time it was made
        assertEquals(same.get(0).longValue(),
                expect(c, ClientMessage.getCardStats(same.get(0)), "GetCardStats").data().getAsJsonObject("cardStat").get("cardId").getAsLong());
        c.disconnect();
    }

    @Test
    public void newPlayerSelectsOneStarterDeckOnce() {
        // Commits an account entity for profile 42 before it connects; the finally closes the
        // entity manager even when the save fails, and the library starts out empty.
        Profile p;
        try {
            p = getProfileFor(42);
            new AccountEntity(p, p.name).save();
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
        Connection c = connect(p);
        c.setTimeout(20000);
        assertTrue(library(c).isEmpty());

        // Choosing the Order starter gives the profile 51 untradable cards and a deck named Order
        // Starter that holds all of them.
        expect(c, ClientMessage.selectPreconstructed(ResourceType.ORDER), "Ok");
        List<CardMock> cards = library(c);
        assertEquals(51, cards.size());
        assertFalse(cards.get(0).tradable);
        assertEquals(51, deckCardIds(c, "Order Starter").size());

        // A second choice is refused, and the library stays at 51 cards.
        String info = refusal(c, ClientMessage.selectPreconstructed(ResourceType.GROWTH), "Fail");
        assertEquals("You already have a starter deck.", info);
        assertEquals(51, library(c).size());
        c.disconnect();
    }
}
