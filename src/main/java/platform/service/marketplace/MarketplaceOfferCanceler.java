/*
 * Withdraws a seller's offer by giving the card back to the seller and then removing the offer.
 */
package platform.service.marketplace;

import com.mojang.commons.system.NotFoundException;
import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.card.CardService;

public class MarketplaceOfferCanceler
{
   private final MarketplaceOfferFinder offerFinder;
   private final CardService cardService;
   private final MarketplaceOfferService offerService;

   public MarketplaceOfferCanceler(MarketplaceOfferFinder offerFinder, CardService cardService, MarketplaceOfferService offerService)
   {
      this.offerFinder = offerFinder;
      this.cardService = cardService;
      this.offerService = offerService;
   }

   /**
    * Both arguments must be non-null. An unknown id raises NotFoundException, and a caller who is
    * not the offer's seller raises IllegalArgumentException, in both cases before anything
    * changes.
    */
   public void cancelOffer(Long offerId, Profile profile)
   {
      ObjectHelper.verifyNotNull("Offer id", offerId);
      ObjectHelper.verifyNotNull("Profile", profile);

      MarketplaceOfferEntity offer = offerFinder.find(offerId);

      if (offer == null)
         throw new NotFoundException("Invalid offer id.");
      if (!profile.id().equals(offer.getSellerId()))
         throw new IllegalArgumentException("Profile is not seller.");

      // Ownership goes to the seller id stored on the offer, which the check above has matched to
      // the caller.
      cardService.changeOwner(offer.getCard(), offer.getSellerId());
      offerService.delete(offer);
   }
}
