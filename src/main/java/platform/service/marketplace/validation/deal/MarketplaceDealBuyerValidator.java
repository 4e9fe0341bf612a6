/*
 * Rejects a purchase when the buyer is also the seller or lacks enough gold for the offer price.
 */
package platform.service.marketplace.validation.deal;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.gold.ProfileGoldBalanceValidator;

public class MarketplaceDealBuyerValidator implements MarketplaceDealValidator {

    private final ProfileGoldBalanceValidator goldAmountValidator;

    public MarketplaceDealBuyerValidator(ProfileGoldBalanceValidator goldAmountValidator) {
        this.goldAmountValidator = goldAmountValidator;
    }

    @Override
    public String getValidationMessage(MarketplaceOfferEntity marketplaceOffer, Profile profile) {
        // The self-purchase check comes first, so a seller who is short on gold gets the
        // own-scroll message. The gold check uses the full price, so a price of 500 asks
        // hasAmount(profile, 500).
        if (profile.id().equals(marketplaceOffer.getSellerId())) {
            return "You can't buy your own scroll.";
        } else if (!this.goldAmountValidator.hasAmount(profile, marketplaceOffer.getPrice())) {
            return "You do not have enough gold to buy this scroll.";
        }

        return null;
    }

}
