/*
 * Drives the limited mode through client connections: drafting from offers of 12 scrolls, the
 * drafted collection, saving and listing limited decks, a limited multiplayer match with its win
 * and loss progress, and withdrawing with the reward pick. It also checks the refusals for small
 * decks, unknown decks and scrolls not offered. draft runs the draft for several clients in
 * lockstep, while collection and saveDeck turn a drafted collection into a deck holding all of it.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.card.CardType;

/** Judgement (limited): draft 35 scrolls in groups of 4, build a deck of 30+, play it, claim. */
public class LimitedTest extends MultiplayerTestBase {

    /** The clients enter and draft n scrolls each, always the first of the 12 offered. */
    private static void draft(int n, Connection... cs) {
        JsonArray[] offered = new JsonArray[cs.length];
        // Round 0 enters limited and rounds 1 to n each select a scroll, so n picks take n + 1
        // rounds; with n = 30 that is 31 rounds and 30 selections.
        for (int i = 0; i <= n; i++) {
            for (int j = 0; j < cs.length; j++) {
                if (i > 0) {
                    // Selects the first type of the offer received in the previous round.
                    cs[j].send(msg("SelectCardLimited", "cardTypeId", offered[j].get(0).getAsShort()));
                } else {
                    cs[j].send(msg("EnterLimited"));
                }
                // The next offer arrives before the request's own answer, so it is read first.
                offered[j] = cs[j].receive("NextCardsLimited").data().getAsJsonArray("cardTypes");
                assertEquals(12, offered[j].size());
                cs[j].receive(i > 0 ? "Ok" : "EnterLimited");
            }
        }
    }

    private static List<CardMock> collection(Connection c) {
        c.send(msg("GetCollectionLimited"));
        return cardMocksFromLibraryView(c.receive("GetCollectionLimited"));
    }

    /**
     * Saves the given cards, by their ids, as the deck named Draft.
     */
    private static void saveDeck(Connection c, List<CardMock> cards) {
        List<Long> ids = Lists.newArrayList();
        for (CardMock m : cards) {
            ids.add(m.id);
        }
        c.send(msg("DeckSaveLimited", "name", "Draft", "cards", ids));
        c.receive("Ok");
    }

    private static JsonObject progress(Connection c) {
        return c.receive("RewardProgressLimited").data();
    }

    @Test
    public void draftedDeckIsPlayedWithdrawnAndRewarded() {
        Connection a = client(74), b = client(77);
        a.send(msg("GetInformationLimited"));
        ServerMessage info = a.receive("GetInformationLimited");
        // A limited run costs no gold here, and none is in progress yet.
        assertEquals(0, info.data().get("priceGold").getAsInt());
        assertFalse(info.getBoolean("hasInProgressLimited"));
        a.send(msg("GetHelpLimited"));
        assertTrue(a.receive("GetHelpLimited").getString("help").contains("Zero wins: 150 gold, 2 commons"));

        draft(30, a, b);
        List<CardMock> cards = collection(a);
        assertEquals(30, cards.size());
        saveDeck(a, cards);
        saveDeck(b, collection(b));
        a.send(msg("DeckListLimited"));
        JsonObject deck = a.receive("DeckListLimited").data().getAsJsonArray("decks").get(0).getAsJsonObject();
        assertEquals("Draft", deck.get("name").getAsString());
        // A newly saved limited deck has 6 games left.
        assertEquals(6, deck.get("gamesLeft").getAsInt());
        // Saving with only metadata keeps the cards: the deck still holds all 30, and its metadata
        // becomes sorted.
        a.send(msg("DeckSaveLimited", "name", "Draft", "metadata", "sorted"));
        a.receive("Ok");
        a.send(msg("DeckCardsLimited", "deck", "Draft"));
        ServerMessage deckCards = a.receive("DeckCards");
        assertEquals("sorted", deckCards.getString("metadata"));
        assertEquals(cards.size(), cardIdsFromLibraryView(deckCards).size());

        // Both players queue with their Draft decks, are matched in an MP_LIMITED game, accept,
        // are redirected and join.
        a.send(msg("PlayMultiPlayerLimited", "deck", "Draft"));
        a.receive("Ok");
        b.send(msg("PlayMultiPlayerLimited", "deck", "Draft"));
        assertEquals("MP_LIMITED", a.receive("GameMatch").getString("gameType"));
        b.receive("GameMatch");
        a.send(ClientMessage.gameMatchAccept());
        b.send(ClientMessage.gameMatchAccept());
        a.receive("BattleRedirect");
        b.receive("BattleRedirect");
        a.send(ClientMessage.joinBattle());
        b.send(ClientMessage.joinBattle());
        assertEquals("MP_LIMITED", a.receive("GameInfo").getString("gameType"));
        b.receive("GameInfo");
        // a surrenders, so a records a loss and b a win.
        a.send(ClientMessage.surrender());
        JsonObject pa = progress(a), pb = progress(b);
        assertEquals(0, pa.get("wins").getAsInt());
        assertEquals(1, pa.get("losses").getAsInt());
        assertEquals(1, pb.get("wins").getAsInt());

        // a withdraws with no wins: 150 gold and two of its deck's commons
        a.send(msg("WithdrawLimited", "deck", "Draft"));
        JsonObject reward = a.receive("RewardLimited").data().getAsJsonObject("reward");
        assertEquals(150, reward.get("gold").getAsInt());
        a.receive("Ok");
        List<Long> commons = Lists.newArrayList();
        long other = 0;
        // Cards of rarity 0 count as commons, and other keeps the id of the last card of any other
        // rarity.
        try {
            for (CardMock m : cards) {
                if (CardType.find(m.typeId).rarity == 0) commons.add(m.id); else other = m.id;
            }
        } finally {
            Dao.closeEntityManager();
        }
        // Picking one common fails the count check (1 != 2), and a common paired with a non-common
        // fails as an incorrect pick.
        fails(a, msg("SelectRewardLimited", "deck", "Draft", "cards", commons.subList(0, 1)), "Incorrect number of scrolls picked: 1 != 2");
        fails(a, msg("SelectRewardLimited", "deck", "Draft", "cards", List.of(commons.get(0), other)), "Incorrect pick " + other);
        // The 150 gold is added only when the pick is made: the gold read before the pick, plus
        // 150, equals the gold after it.
        int gold = getGold(74);
        a.send(msg("SelectRewardLimited", "deck", "Draft", "cards", commons.subList(0, 2)));
        assertEquals(gold + 150, a.receive("ProfileDataInfo").data().getAsJsonObject("profileData").get("gold").getAsInt());
        a.receive("Ok");
    }

    @Test
    public void draftRefusesScrollsNotOfferedAndDecksUnder30() {
        Connection c = client(78);
        draft(1, c);
        // The one drafted scroll is under the 30-scroll minimum, and a deck that failed to save is
        // unknown when played.
        List<Long> ids = Lists.newArrayList(collection(c).get(0).id);
        JsonArray offered = c.receive("NextCardsLimited").data().getAsJsonArray("cardTypes");
        fails(c, msg("DeckSaveLimited", "name", "Small", "cards", ids), "Limited decks requires at least 30 scrolls.");
        fails(c, msg("PlayMultiPlayerLimited", "deck", "Small"), "Unknown deck");
        // Finds the lowest type id from 1 upward that is not in the current offer; with 1 and 2
        // offered it would be 3.
        short notOffered = 1;
        while (offered.contains(new JsonPrimitive(notOffered))) {
            notOffered++;
        }
        c.send(msg("SelectCardLimited", "cardTypeId", notOffered));
        // Selecting a scroll that was not offered ends in a FatalFail.
        assertTrue(c.receive("FatalFail").getString("info").endsWith("You are trying to select a not selectable limited card."));
    }
}
