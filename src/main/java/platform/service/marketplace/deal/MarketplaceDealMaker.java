/*
 * Entry point for buying a marketplace offer. It checks its arguments, loads the offer, asks the
 * deal validator for a rejection message, and only when there is none runs the deal processor
 * followed by the post-processor. That order lets the card and gold move before the offer is
 * deleted and the seller is notified.
 */
package platform.service.marketplace.deal;

import com.mojang.commons.system.NotFoundException;
import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.marketplace.MarketplaceOfferFinder;
import platform.service.marketplace.validation.deal.InvalidDealException;
import platform.service.marketplace.validation.deal.MarketplaceDealValidator;

public class MarketplaceDealMaker {
    private final MarketplaceOfferFinder offerFinder;
    private final MarketplaceDealValidator dealValidator;
    private final MarketplaceDealProcessor dealProcessor;
    private final MarketplaceDealPostProcessor dealPostProcessor;

    public MarketplaceDealMaker(
            MarketplaceOfferFinder offerFinder, MarketplaceDealValidator dealValidator,
            MarketplaceDealProcessor dealProcessor, MarketplaceDealPostProcessor dealPostProcessor) {
        this.offerFinder = offerFinder;
        this.dealValidator = dealValidator;
        this.dealProcessor = dealProcessor;
        this.dealPostProcessor = dealPostProcessor;
    }

    /**
     * NotFoundException is absent from the throws clause, so it is unchecked. Only
     * InvalidDealException must be handled by callers.
     */
    public void makeDeal(Long offerId, Profile profile)
            throws InvalidDealException {
        ObjectHelper.verifyNotNull("Offer id", offerId);
        ObjectHelper.verifyNotNull("Profile", profile);

        // A missing offer becomes an exception; for id 42 the message reads "Marketplace offer not
        // found for id 42."
        MarketplaceOfferEntity offer = offerFinder.find(offerId);
        if (offer == null) {
            throw new NotFoundException(String.format("Marketplace offer not found for id %d.", offerId));
        }

        // The validator reports failure as a non-null message. A null result means the deal passed
        // every registered rule.
        String validationMessage = dealValidator.getValidationMessage(offer, profile);
        if (validationMessage != null) {
            throw new InvalidDealException(validationMessage);
        }

        makeDeal(offer, profile);
    }

    /**
     * Processing and post-processing run in this fixed order with no validation in between, so
     * callers must go through the public overload.
     */
    private void makeDeal(MarketplaceOfferEntity offer, Profile buyer) {
        dealProcessor.processDeal(offer, buyer);
        dealPostProcessor.processDeal(offer, buyer);
    }
}
