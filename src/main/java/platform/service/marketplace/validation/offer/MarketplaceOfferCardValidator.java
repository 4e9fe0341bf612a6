/*
 * Checks that the seller owns the card, that the card is tradable and that it has no existing
 * offer. It returns the message of the first failed check.
 */
package platform.service.marketplace.validation.offer;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.service.marketplace.MarketplaceOfferFinder;

public class MarketplaceOfferCardValidator implements MarketplaceOfferValidator {

    private final MarketplaceOfferFinder marketplaceOfferFinder;

    public MarketplaceOfferCardValidator(MarketplaceOfferFinder marketplaceOfferFinder) {
        this.marketplaceOfferFinder = marketplaceOfferFinder;
    }

    @Override
    public String getValidationMessage(Card card, Profile profile, int price) {
        // Ownership is checked before tradability and the offer lookup comes last, so the finder
        // is queried only for owned, tradable cards.
        if (!profile.id().equals(card.owner)) {
            return "You do not own the scroll that you're trying to sell.";
        } else if (!card.tradable) {
            return "This scroll is not tradeable.";
        } else if (this.isAlreadyOffered(card)) {
            return "This scroll is already up for sale.";
        }

        return null;
    }

    private boolean isAlreadyOffered(Card card) {
        // Any offer that findForCard returns for this card counts as already offered.
        return !this.marketplaceOfferFinder.findForCard(card).isEmpty();
    }

}
