/*
 * Gives a seller pricing hints for a card type and level: the lowest current price, the number of
 * copies for sale, a suggested price and the transfer fee. With no current offer, the suggestion
 * is a default based on rarity and level, and the other two counts stay 0.
 */
package platform.message.marketplace;

import platform.message.Message;
import platform.model.entity.card.CardType;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.vars.Vars;

public class MarketplaceCreateOfferInfo extends MarketplaceMessage {

    // given
    private Short cardTypeId;
    private Byte cardLevel;
	// updated
    private int copiesForSale;
    private int lowestPrice;
    private int suggestedPrice;
    /**
     * Read from the vars when the instance is created and sent back with the reply.
     */
    private final float tax = Vars.goldTransferFee();

	@Override
	public Message handle() {
        MarketplaceOfferEntity lowest = getMarketplaceService().getLowestPriceOfferFor(cardTypeId, cardLevel);
        if (lowest == null) {
            // A missing level counts as 0, so the default uses the level-0 price.
            suggestedPrice = getDefaultSuggested(cardTypeId, cardLevel == null? 0 : cardLevel);
        }
        else {
            lowestPrice = lowest.getPrice();
            copiesForSale = getMarketplaceService().getCopiesForSale(cardTypeId, cardLevel);
            // If offers exist, the suggestion equals the lowest current price.
            suggestedPrice = lowestPrice;
        }
        return this;
	}
	
	// base price by rarity, scaled by card level
	private int getDefaultSuggested(short cardTypeId, short level) {
        CardType ct = CardType.find(cardTypeId);
        int price;
        if (ct.rarity == 0) price = 100;
        else if (ct.rarity == 1) price = 500;
        else price = 1000;
        // The rarity base is multiplied by level + 1. For rarity 1 at level 2 that gives 500 × 3 =
        // 1500, and rarity 0 at level 0 gives 100.
        return price * (level + 1);
	}
}
