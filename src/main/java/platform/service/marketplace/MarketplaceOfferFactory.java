/*
 * Builds a new, unsaved offer entity from a card, seller and price, without checking any of them.
 */
package platform.service.marketplace;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public class MarketplaceOfferFactory
{

   public MarketplaceOfferEntity createOffer(Card card, Profile profile, int price)
   {
      return new MarketplaceOfferEntity(card, profile, price);
   }
}
