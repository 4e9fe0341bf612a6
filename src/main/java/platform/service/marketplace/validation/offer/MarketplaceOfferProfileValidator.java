/*
 * Limits how many offers a seller can have at once, using the per-profile value from Vars.
 */
package platform.service.marketplace.validation.offer;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.vars.Vars;
import platform.service.marketplace.MarketplaceOfferFinder;

public class MarketplaceOfferProfileValidator implements MarketplaceOfferValidator {

    private final MarketplaceOfferFinder marketplaceOfferFinder;

    public MarketplaceOfferProfileValidator(MarketplaceOfferFinder marketplaceOfferFinder) {
        this.marketplaceOfferFinder = marketplaceOfferFinder;
    }

    @Override
    public String getValidationMessage(Card card, Profile profile, int price) {
        int limit = Vars.marketplaceOffersPerProfile();

        // The comparison is >=, so with a limit of 10 a profile already holding 10 offers is
        // refused an 11th, and a limit of 0 refuses every offer.
        if (this.getOffersCount(profile) >= limit) {
            return "You cannot have more than " + limit + " offers active at a time.";
        }

        return null;
    }

    private int getOffersCount(Profile profile) {
        // Counts offers by loading the finder's full list for the profile and taking its size.
        return this.marketplaceOfferFinder.findForProfile(profile).size();
    }

}
