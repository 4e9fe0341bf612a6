/*
 * A single operation applied to an offer and its buyer once a deal goes ahead.
 */
package platform.service.marketplace.deal;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public interface MarketplaceDealProcessor {
    void processDeal(MarketplaceOfferEntity offer, Profile buyer);
}
