/*
 * Accepts a purchase only while the offer still has a card and that card is owned by the
 * marketplace profile, where OfferedCardProcessor places cards when they are offered.
 */
package platform.service.marketplace.validation.deal;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.profile.ProfileService;

public class MarketplaceDealCardValidator implements MarketplaceDealValidator {

    private final ProfileService profileService;
    /**
     * Static cache shared by every instance. It is filled on first successful use and never reset,
     * and while getByUuid returns null it stays null and is looked up again on the next call.
     */
    private static Profile marketplaceProfile = null;

    public MarketplaceDealCardValidator(ProfileService profileService) {
        this.profileService = profileService;
    }

    @Override
    public String getValidationMessage(MarketplaceOfferEntity marketplaceOffer, Profile profile) {
        Card card = marketplaceOffer.getCard();

        // A null card, or a card whose owner differs from the marketplace profile's id, gives the
        // same "Invalid scroll." message.
        if (card == null || !card.owner.equals(getMarketplaceProfile().id())) {
            return "Invalid scroll.";
        }

        return null;
    }

    private synchronized Profile getMarketplaceProfile() {
        if (MarketplaceDealCardValidator.marketplaceProfile == null) {
            MarketplaceDealCardValidator.marketplaceProfile = this.profileService.getByUuid("@marketplace");
        }
        
        return marketplaceProfile;
    }

}
