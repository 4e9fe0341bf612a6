/*
 * Builds a MarketplaceTransaction record from an offer and its buyer. It attaches a fee that the
 * injected GoldTransferFeeCalculator derives from the offer's price.
 */
package platform.service.marketplace.history;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.marketplace.MarketplaceTransaction;
import platform.service.gold.GoldTransferFeeCalculator;

public class MarketplaceTransactionFactory {

    private final GoldTransferFeeCalculator feeCalculator;

    public MarketplaceTransactionFactory(GoldTransferFeeCalculator feeCalculator) {
        this.feeCalculator = feeCalculator;
    }

    /**
     * Offer and buyer are checked with ObjectHelper.verifyNotNull before offer.getPrice() is read
     * for the fee.
     */
    public MarketplaceTransaction createTransactionLogEntry(MarketplaceOfferEntity offer, Profile buyer) {
        ObjectHelper.verifyNotNull("Offer", offer);
        ObjectHelper.verifyNotNull("Buyer", buyer);

        // The fee is computed once, here, and stored with the offer and buyer; nothing is saved at
        // this point, MarketplaceTransactionLogger persists the entry.
        return new MarketplaceTransaction(
                offer,
                buyer,
                feeCalculator.calculateFee(offer.getPrice())
        );
    }

}
