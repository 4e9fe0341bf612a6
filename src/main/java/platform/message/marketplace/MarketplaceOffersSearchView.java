/*
 * Finds the cheapest offer for a card type and level that the sender can buy. It replies with a
 * new instance holding that offer as a client object and the number of copies for sale. Without a
 * match it fails.
 */
package platform.message.marketplace;

import platform.message.Message;
import platform.model.entity.marketplace.MarketplaceOffer;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

/**
 * List the offers that match a specified card type.
 */
public class MarketplaceOffersSearchView extends MarketplaceMessage {

	// given
    private Short cardTypeId;
    private Byte cardLevel;
	// updated
    private MarketplaceOffer offer;
    private int copiesForSale;

    public MarketplaceOffersSearchView(Short cardTypeId, Byte cardLevel, MarketplaceOffer offer, int copiesForSale) {
        this.cardTypeId = cardTypeId;
        this.cardLevel = cardLevel;
        this.offer = offer;
        this.copiesForSale = copiesForSale;
    }

    @Override
    public Message handle() {
        try {
            // The sender is passed in, so the service can take the buyer into account when
            // choosing the match.
            MarketplaceOfferEntity matchingOffer =
                    getMarketplaceService().getLowestPriceOfferFor(cardTypeId, cardLevel, sender);

            if (matchingOffer == null) {
                // Having no match is reported as a failure, not as an empty view.
                return fail("No matching offers.");
            } else {
                // Copies are counted at the matched card's own level, which may differ from the
                // requested cardLevel.
                int copiesForSale = getMarketplaceService().getCopiesForSale(cardTypeId, matchingOffer.getCard().level);
                return new MarketplaceOffersSearchView(cardTypeId, cardLevel, map(matchingOffer), copiesForSale);
            }

        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }
}
