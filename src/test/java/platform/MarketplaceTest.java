/*
 * Trades cards on the marketplace between two signed-in clients. An offer takes the card out of
 * the seller's library, and a deal moves it to the buyer and takes the gold from the buyer. The
 * seller gets the price less a fee only by claiming the sale in a separate step. Refusals cover
 * bad prices, cards not owned, buying one's own offer, short gold, cancelling another's offer,
 * claiming twice and buying a cancelled offer. Gold is set and read directly in the database, with
 * the trade achievements unlocked beforehand.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import platform.service.achievement.Achievements;

public class MarketplaceTest extends EconomyTestBase {

    /** Offers the card at the price and returns the offer's id. */
    private static long offer(Connection seller, int n, long cardId, int price) {
        // Finds the new offer among the seller's offers by card id and checks its price; when no
        // offer has the card, an AssertionError carries the whole view.
        expect(seller, ClientMessage.marketplaceCreateOffer(cardId, price), "Ok");
        ServerMessage mine = expect(seller, ClientMessage.marketplaceOffersView(profileId(n)), "MarketplaceOffersView");
        for (var o : mine.data().getAsJsonArray("offers")) {
            JsonObject offer = o.getAsJsonObject();
            if (offer.getAsJsonObject("card").get("id").getAsLong() == cardId) {
                assertEquals(price, offer.get("price").getAsInt());
                return offer.get("id").getAsLong();
            }
        }
        throw new AssertionError(mine.toString());
    }

    @Test
    public void offeredCardGoesToTheBuyerAndItsGoldToTheSeller() {
        Connection seller = client(52), buyer = client(53);
        unlockBeforehand(52, Achievements.SellBlackMarket);
        unlockBeforehand(53, Achievements.BuyBlackMarket);
        setGold(52, 0);
        // With gold set to 0 and 1000, the sums below come from the trade alone.
        setGold(53, 1000);
        CardMock card = library(seller).get(0);
        ServerMessage info = expect(seller, msg("MarketplaceCreateOfferInfo", "cardTypeId", card.typeId), "MarketplaceCreateOfferInfo");
        assertTrue(info.toString(), info.data().get("suggestedPrice").getAsInt() > 0);

        long offerId = offer(seller, 52, card.id, 200);
        // The offered card leaves the seller's library while the offer stands.
        assertFalse(ids(library(seller)).contains(card.id));
        String available = expect(buyer, ClientMessage.marketplaceFindAvailable(), "MarketplaceAvailableOffersListView").toString();
        assertTrue(available, available.contains("\"type\":" + card.typeId));
        ServerMessage found = expect(buyer, ClientMessage.marketplaceFindOffer(card.typeId), "MarketplaceOffersSearchView");
        assertEquals(offerId, found.data().getAsJsonObject("offer").get("id").getAsLong());

        expect(buyer, ClientMessage.marketplaceMakeDeal(offerId), "Ok");
        assertTrue(ids(library(buyer)).contains(card.id));
        // The buyer pays the full price, 1000 - 200 = 800, and the seller's gold stays 0 until the
        // sale is claimed.
        assertEquals(800, getGold(53));
        assertEquals(0, getGold(52));

        JsonObject sold = expect(seller, ClientMessage.marketplaceSoldListView(), "MarketplaceSoldListView")
                .data().getAsJsonArray("sold").get(0).getAsJsonObject();
        assertEquals(card.id.longValue(), sold.get("cardId").getAsLong());
        // The sale records a fee of 10 on the 200 price, so the claim pays 200 - 10 = 190.
        assertEquals(10, sold.get("fee").getAsInt());
        assertFalse(sold.get("claimed").getAsBoolean());
        long transactionId = sold.get("transactionId").getAsLong();
        expect(seller, ClientMessage.marketplaceClaim(transactionId), "Ok");
        // gold first waits, through a library request, until the seller's claim is committed.
        assertEquals(190, gold(seller, 52));
        // Claiming the same transaction again is fatal and pays nothing.
        String again = refusal(seller, ClientMessage.marketplaceClaim(transactionId), "FatalFail");
        assertTrue(again, again.endsWith("The transaction has already been claimed."));
        assertEquals(190, getGold(52));
        buyer.disconnect();
    }

    @Test
    public void dealsAreRefusedToTheSellerAndToShortGold() {
        Connection seller = client(54), buyer = client(55);
        setGold(55, 50);
        List<CardMock> cards = library(seller);
        // The seller offers its last card.
        long cardId = cards.get(cards.size() - 1).id;
        assertEquals("The price must be positive.", refusal(seller, ClientMessage.marketplaceCreateOffer(cardId, 0), "Fail"));
        assertEquals("You do not own the scroll that you're trying to sell.",
                refusal(buyer, ClientMessage.marketplaceCreateOffer(cardId, 100), "Fail"));

        long offerId = offer(seller, 54, cardId, 100);
        // The seller can't buy its own offer, and the buyer's 50 gold falls short of the 100
        // price.
        assertEquals("You can't buy your own scroll.", refusal(seller, ClientMessage.marketplaceMakeDeal(offerId), "Fail"));
        assertEquals("You do not have enough gold to buy this scroll.",
                refusal(buyer, ClientMessage.marketplaceMakeDeal(offerId), "Fail"));
        assertEquals("Profile is not seller.", refusal(buyer, ClientMessage.marketplaceCancelOffer(offerId), "Fail"));
        // None of the refusals touched the buyer's 50 gold.
        assertEquals(50, gold(buyer, 55));

        // Cancelling returns the card to the seller, so the offer stays gone even once the buyer
        // has 500 gold.
        expect(seller, ClientMessage.marketplaceCancelOffer(offerId), "Ok");
        assertTrue(ids(library(seller)).contains(cardId));
        setGold(55, 500);
        assertEquals("Scroll could not be found.", refusal(buyer, ClientMessage.marketplaceMakeDeal(offerId), "Fail"));
        assertFalse(ids(library(buyer)).contains(cardId));
        assertEquals(500, getGold(55));
        seller.disconnect();
        buyer.disconnect();
    }
}
