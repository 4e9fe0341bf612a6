package platform.service.marketplace.validation.offer;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;

/**
 * Implementations are combined by CompositeMarketplaceOfferValidator. MarketplaceOfferCreator
 * rejects the offer with the first non-null message.
 */
public interface MarketplaceOfferValidator {

    /**
     * Returns message with error, or null if card is valid.
     *
     * @param card    Card entity representing offered card, used to verify user's ownership
     * @param profile Profile of the user that creates an offer.
     * @param price   Desired price of the offered card.
     * @return validationMessage Message explaining error, or null if no errors.
     */
    String getValidationMessage(Card card, Profile profile, int price);

}
