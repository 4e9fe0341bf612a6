/*
 * Puts a player's card up for sale by loading the card, running the offer validator, moving the
 * card to the marketplace profile and then creating the offer through MarketplaceOfferService.
 * Both checks run before the ownership transfer, so a rejected request leaves the card with its
 * seller.
 */
package platform.service.marketplace.offer;

import com.mojang.commons.system.NotFoundException;
import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.card.CardService;
import platform.service.marketplace.MarketplaceOfferService;
import platform.service.marketplace.validation.offer.InvalidOfferException;
import platform.service.marketplace.validation.offer.MarketplaceOfferValidator;

public class MarketplaceOfferCreator {

    private final CardService cardService;
    private final MarketplaceOfferValidator offerValidator;
    private final OfferedCardProcessor offeredCardProcessor;
    private final MarketplaceOfferService offerService;

    public MarketplaceOfferCreator(
            CardService cardService,
            MarketplaceOfferValidator offerValidator,
            OfferedCardProcessor offeredCardProcessor,
            MarketplaceOfferService offerService
    ) {
        this.cardService = cardService;
        this.offerValidator = offerValidator;
        this.offeredCardProcessor = offeredCardProcessor;
        this.offerService = offerService;
    }

    /**
     * The price is a plain int that is range-checked only by whichever validators are registered
     * behind offerValidator.
     */
    public MarketplaceOfferEntity createMarketplaceOffer(Long cardId, Profile profile, int price) throws InvalidOfferException {
        ObjectHelper.verifyNotNull("Card id", cardId);
        ObjectHelper.verifyNotNull("Profile", profile);

        Card card = this.cardService.getById(cardId);

        // A missing card ends in NotFoundException, which is unchecked because it is not declared,
        // unlike the checked InvalidOfferException used for rule violations.
        if (card == null) {
            throw new NotFoundException(String.format("Card not found for id %d.", cardId));
        }

        // Validation must come before processCard, because once ownership moves to the marketplace
        // profile an ownership check such as MarketplaceOfferCardValidator's would reject the
        // seller. A null message means no validator objected.
        String validationMessage = this.offerValidator.getValidationMessage(card, profile, price);

        if (validationMessage != null) {
            throw new InvalidOfferException(validationMessage);
        }

        // Hands the card over to the marketplace profile before the offer is created.
        this.offeredCardProcessor.processCard(card);

        // The offer is created with the seller's profile and price for a card that now belongs to
        // the marketplace profile.
        return offerService.createOffer(card, profile, price);
    }

}
