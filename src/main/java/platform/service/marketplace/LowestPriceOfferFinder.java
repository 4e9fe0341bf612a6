/*
 * Picks the cheapest offer for a card type, optionally narrowed to one level and optionally
 * leaving out one profile's own offers. Each public method first picks a finder query by whether
 * the level is null. It then hands the resulting list to one linear scan that keeps the lowest
 * price.
 */
package platform.service.marketplace;

import java.util.Collection;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public class LowestPriceOfferFinder
{
   private final MarketplaceOfferFinder marketplaceOfferFinder;

   public LowestPriceOfferFinder(MarketplaceOfferFinder marketplaceOfferFinder)
   {
      this.marketplaceOfferFinder = marketplaceOfferFinder;
   }

   /**
    * Leaves out offers whose seller is the given profile; a null level searches every level of the
    * type.
    */
   public MarketplaceOfferEntity findOfferWithLowestPrice(Short cardTypeId, Byte level, Profile profile)
   {
      List<MarketplaceOfferEntity> marketplaceOffers = findMarketplaceOffers(cardTypeId, level, profile);
      return findOfferWithLowestPrice(marketplaceOffers);
   }

   private List<MarketplaceOfferEntity> findMarketplaceOffers(Short cardTypeId, Byte level, Profile profile)
   {
      return level == null
         ? marketplaceOfferFinder.findForCardTypeAndNotProfile(cardTypeId, profile)
         : marketplaceOfferFinder.findForCardTypeAndLevelAndNotProfile(cardTypeId, level, profile);
   }

   public MarketplaceOfferEntity findOfferWithLowestPrice(Short cardTypeId, Byte level)
   {
      List<MarketplaceOfferEntity> marketplaceOffers = findMarketplaceOffers(cardTypeId, level);
      return findOfferWithLowestPrice(marketplaceOffers);
   }

   private List<MarketplaceOfferEntity> findMarketplaceOffers(Short cardTypeId, Byte level)
   {
      return level == null
         ? marketplaceOfferFinder.findForCardType(cardTypeId)
         : marketplaceOfferFinder.findForCardTypeAndLevel(cardTypeId, level);
   }

   /**
    * Returns null when the list is empty. Because the comparison is strict, ties keep the earliest
    * offer: prices 30, 20, 20 select the first 20.
    */
   private static MarketplaceOfferEntity findOfferWithLowestPrice(Collection<MarketplaceOfferEntity> marketplaceOffers)
   {
      MarketplaceOfferEntity cheapest = null;

      if (!marketplaceOffers.isEmpty())
         for (MarketplaceOfferEntity offer : marketplaceOffers)
            if (cheapest == null || offer.getPrice() < cheapest.getPrice())
               cheapest = offer;

      return cheapest;
   }
}
