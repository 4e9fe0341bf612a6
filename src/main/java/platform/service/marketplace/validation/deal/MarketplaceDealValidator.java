package platform.service.marketplace.validation.deal;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

/**
 * Implementations are chained by CompositeMarketplaceDealValidator, which stops at the first
 * non-null message.
 */
public interface MarketplaceDealValidator {

    /**
     * Returns message with error, or null if profile is valid.
     *
     * @param marketplaceOffer   Offer entity.
     * @param profile            Profile entity of user which is attempting to buy a card.
     * @return                   Message explaining error, or null if no errors.
     */
    String getValidationMessage(MarketplaceOfferEntity marketplaceOffer, Profile profile);

}
