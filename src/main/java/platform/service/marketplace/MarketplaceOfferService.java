/*
 * Creates and deletes offer rows, leaving construction to the factory and persistence to the DAO.
 */
package platform.service.marketplace;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public class MarketplaceOfferService
{
   private final Dao<MarketplaceOfferEntity, Long> offerDao;
   private final MarketplaceOfferFactory offerFactory;

   public MarketplaceOfferService(Dao<MarketplaceOfferEntity, Long> offerDao, MarketplaceOfferFactory offerFactory)
   {
      this.offerDao = offerDao;
      this.offerFactory = offerFactory;
   }

   /**
    * A null offer raises before the DAO is touched.
    */
   public void delete(MarketplaceOfferEntity offer)
   {
      ObjectHelper.verifyNotNull("Offer", offer);
      offerDao.delete(offer);
   }

   /**
    * Card and seller must be non-null, while price is passed through unchecked. Returns the entity
    * that save hands back rather than the factory-built object.
    */
   public MarketplaceOfferEntity createOffer(Card card, Profile seller, int price)
   {
      ObjectHelper.verifyNotNull("Card", card);
      ObjectHelper.verifyNotNull("Seller", seller);
      MarketplaceOfferEntity offer = offerFactory.createOffer(card, seller, price);
      return offerDao.save(offer);
   }
}
