/*
 * Tests the store through a client connection: listing items, selling cards back for gold, buying
 * with gold, refusing a purchase when gold is short, redeeming a gift code, and a face-up offer
 * bought by one player. Gold is set directly with setGold and read with getGold. After each step
 * the reply is checked, and so are the library and the balance that result.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.store.GiftCodeEntity;
import platform.model.entity.store.StoreItemEntity.ItemType;
import platform.service.achievement.Achievements;

public class StoreTest extends EconomyTestBase {

    @Test
    public void listsItemsSellsForGoldAndBuysWithGold() {
        Connection c = client(45);
        unlockBeforehand(45, Achievements.BuyFaceDown);
        String items = expect(c, ClientMessage.getStoreItems(), "GetStoreItems").toString();
        // Item 1 costs 100 gold, and the sellback is 10, 25 or 50 gold by rarity, with rarity 0
        // first, as the sale below uses.
        assertTrue(items, items.contains("\"itemId\":1,\"costGold\":100,\"isPublic\":true"));
        assertTrue(items, items.contains("\"cardSellbackGold\":[10,25,50]"));

        setGold(45, 1000);
        List<CardMock> before = library(c);
        // The loop keeps the id of the last card of type 1 in the library; recruit stays null if
        // there is none.
        Long recruit = null; // card type 1 is of rarity 0
        for (CardMock m : before) {
            recruit = m.typeId == 1 ? m.id : recruit;
        }
        // Every card of the player sits in a deck: the sold one leaves the deck and the library.
        expect(c, ClientMessage.sellCards(List.of(recruit)), "Ok");
        List<Long> after = ids(library(c));
        assertEquals(before.size() - 1, after.size());
        assertFalse(after.contains(recruit));
        // 1000 plus the rarity-0 sellback of 10 gives 1010.
        assertEquals(1010, getGold(45));

        // Item 1 yields exactly one card and costs 100: 1010 - 100 = 910.
        List<Long> bought = cardIdsFromLibraryView(expect(c, ClientMessage.buyStoreItem(1L), "BuyStoreItemResponse"));
        assertEquals(1, bought.size());
        assertTrue(ids(library(c)).contains(bought.get(0)));
        assertEquals(910, getGold(45));
        c.disconnect();
    }

    @Test
    public void buyingIsRefusedWhenTheGoldIsShort() {
        Connection c = client(46);
        setGold(46, 99);
        int cards = library(c).size();
        // 99 is one gold short of the 100 cost; refusal returns the failure text of the FatalFail
        // reply.
        String info = refusal(c, ClientMessage.buyStoreItem(1L), "FatalFail");
        assertTrue(info, info.endsWith("You don't have enough gold."));
        assertEquals(99, getGold(46));
        // The library is counted again through a fresh connection for the same profile and has not
        // grown.
        assertEquals(cards, library(client(46)).size());
    }

    @Test
    public void giftCodeGivesItsItemOnlyOnce() {
        try {
            // The gift code row is written and committed directly through Dao, and the entity
            // manager is closed even if that fails, before the client asks for it.
            new GiftCodeEntity("ECONOMY-47", ItemType.CARD_GROWTH, null, "A Growth scroll").save();
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
        Connection c = client(47);
        int cards = library(c).size();
        ServerMessage r = expect(c, ClientMessage.redeem("ECONOMY-47"), "BuyStoreItemResponse");
        assertEquals(1, cardIdsFromLibraryView(r).size());
        // A second redeem of the same code and an unknown code are both answered with Fail, not
        // FatalFail.
        assertEquals("Gift code is already redeemed.", refusal(c, ClientMessage.redeem("ECONOMY-47"), "Fail"));
        assertEquals("Could not find the gift code.", refusal(c, ClientMessage.redeem("NO-SUCH-CODE"), "Fail"));
        assertEquals(cards + 1, library(c).size());
        c.disconnect();
    }

    @Test
    public void personalScrollOfferIsSoldOnceAndOnlyToItsPlayer() {
        Connection c = client(56);
        unlockBeforehand(56, Achievements.BuyFaceUp);
        setGold(56, 1000);
        JsonObject offer = null;
        // Picks the last CARD_FACE_UP item costing 100 gold; offer stays null if none is listed,
        // and the next line needs one.
        for (JsonElement e : expect(c, ClientMessage.getStoreItems(), "GetStoreItems").data().getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            offer = o.get("itemType").getAsString().equals("CARD_FACE_UP") && o.get("costGold").getAsInt() == 100 ? o : offer;
        }
        long itemId = offer.get("itemId").getAsLong();
        // To another player (57) the item does not exist, so buying it fails with FatalFail.
        String info = refusal(client(57), ClientMessage.buyStoreItem(itemId), "FatalFail");
        assertTrue(info, info.endsWith("No such store item."));

        ServerMessage r = expect(c, ClientMessage.buyStoreItem(itemId), "BuyStoreItemResponse");
        assertEquals(offer.get("cardTypeId").getAsLong(),
                r.data().getAsJsonArray("cards").get(0).getAsJsonObject().get("typeId").getAsLong());
        // A second purchase is refused, so the gold is charged once: 1000 - 100 = 900.
        info = refusal(c, ClientMessage.buyStoreItem(itemId), "FatalFail");
        assertTrue(info, info.endsWith("You already own this item."));
        assertEquals(900, getGold(56));
    }
}
