/*
 * Rejects a purchase once the offer reports itself expired, leaving the expiry rule to
 * MarketplaceOfferEntity.isExpired().
 */
package platform.service.marketplace.validation.deal;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public class MarketplaceDealOfferValidator implements MarketplaceDealValidator {

    @Override
    public String getValidationMessage(MarketplaceOfferEntity marketplaceOffer, Profile profile) {
        if (marketplaceOffer.isExpired()) {
            return "This offer has expired.";
        }

        return null;
    }

}
