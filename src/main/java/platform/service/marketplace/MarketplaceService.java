/*
 * Serves as the marketplace entry point, checking arguments and delegating to the finders, the
 * deal maker, the offer creator and the canceler. Writes that change offers (deals, new offers and
 * cancellations) run one at a time under a single static lock, while reads run without it.
 * Claiming sale proceeds uses a database row lock instead and pays the seller through the gold
 * transferer.
 */
package platform.service.marketplace;

import com.mojang.commons.system.ObjectHelper;

import java.util.List;

import javax.persistence.LockModeType;

import platform.bootstrapper.ServerContainer;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.marketplace.MarketplaceTransaction;
import platform.model.entity.marketplace.MarketplaceTypeAvailability;
import platform.service.achievement.Achievements;
import platform.service.gold.GoldTransferFeeCalculator;
import platform.service.gold.GoldTransferer;
import platform.service.marketplace.deal.MarketplaceDealMaker;
import platform.service.marketplace.history.MarketplaceTransactionFinder;
import platform.service.marketplace.offer.MarketplaceOfferCreator;
import platform.service.marketplace.validation.deal.InvalidDealException;
import platform.service.marketplace.validation.offer.InvalidOfferException;
import platform.util.IllegalActionException;

public class MarketplaceService
{
   private final MarketplaceOfferFinder offerFinder;
   private final MarketplaceOfferCreator marketplaceOfferCreator;
   private final LowestPriceOfferFinder lowestPriceOfferFinder;
   private final MarketplaceDealMaker dealMaker;
   private final MarketplaceOfferCanceler offerCanceler;
   private final MarketplaceTransactionFinder transactionFinder;
   private final GoldTransferer goldTransferer;
   private final GoldTransferFeeCalculator feeCalculator;

   /**
    * Static, so the serialization covers every instance of this class in the same JVM, but not
    * other processes.
    */
   private static final Object LOCK = new Object();

   public MarketplaceService(MarketplaceOfferFinder offerFinder, LowestPriceOfferFinder lowestPriceOfferFinder, MarketplaceDealMaker dealMaker,
                             MarketplaceOfferCreator offerCreator, MarketplaceOfferCanceler offerCanceler, MarketplaceTransactionFinder transactionFinder,
                             GoldTransferer goldTransferer, GoldTransferFeeCalculator feeCalculator)
   {
      this.offerFinder = offerFinder;
      this.offerCanceler = offerCanceler;
      this.marketplaceOfferCreator = offerCreator;
      this.lowestPriceOfferFinder = lowestPriceOfferFinder;
      this.dealMaker = dealMaker;
      this.transactionFinder = transactionFinder;
      this.goldTransferer = goldTransferer;
      this.feeCalculator = feeCalculator;
   }

   /**
    * A null level searches every level of the type; the result is null when nothing is on sale.
    */
   public MarketplaceOfferEntity getLowestPriceOfferFor(Short cardTypeId, Byte cardLevel)
   {
      ObjectHelper.verifyNotNull("Card type id", cardTypeId);
      return lowestPriceOfferFinder.findOfferWithLowestPrice(cardTypeId, cardLevel);
   }

   /**
    * Same search, leaving out offers the given profile is selling.
    */
   public MarketplaceOfferEntity getLowestPriceOfferFor(Short cardTypeId, Byte level, Profile profile)
   {
      ObjectHelper.verifyNotNull("Card type id", cardTypeId);
      ObjectHelper.verifyNotNull("Profile", profile);
      return lowestPriceOfferFinder.findOfferWithLowestPrice(cardTypeId, level, profile);
   }

   public void makeDeal(Long offerId, Profile profile) throws InvalidDealException
   {
      // Validation sits inside the lock, so even rejected calls wait their turn.
      synchronized (LOCK)
      {
         ObjectHelper.verifyNotNull("Offer id", offerId);
         ObjectHelper.verifyNotNull("Profile", profile);
         dealMaker.makeDeal(offerId, profile);
      }
   }

   /**
    * Card id, profile and price must all be non-null; InvalidOfferException comes from the
    * creator.
    */
   public MarketplaceOfferEntity createOffer(Long cardId, Profile profile, Integer price) throws InvalidOfferException
   {
      synchronized (LOCK)
      {
         ObjectHelper.verifyNotNull("Card id", cardId);
         ObjectHelper.verifyNotNull("Profile", profile);
         ObjectHelper.verifyNotNull("Price", price);

         return marketplaceOfferCreator.createMarketplaceOffer(cardId, profile, price);
      }
   }

   /**
    * Takes the same lock as deals, so through this service an offer cannot be cancelled while a
    * deal is in progress.
    */
   public void cancelOffer(Long offerId, Profile profile)
   {
      synchronized (LOCK)
      {
         ObjectHelper.verifyNotNull("Offer id", offerId);
         ObjectHelper.verifyNotNull("Profile", profile);

         offerCanceler.cancelOffer(offerId, profile);
      }
   }

   public List<MarketplaceOfferEntity> getOffers(Profile profile)
   {
      ObjectHelper.verifyNotNull("Profile", profile);
      return offerFinder.findForProfile(profile);
   }

   /**
    * Fetches the instance registered in the server container rather than creating one.
    */
   public static MarketplaceService get()
   {
      return (MarketplaceService) ServerContainer.getContainer().getComponent(MarketplaceService.class);
   }

   /**
    * Chooses the level-filtered aggregate when a level is given, otherwise the all-level one.
    */
   public List<MarketplaceTypeAvailability> getAvailableTypes(Profile profile, Byte level)
   {
      ObjectHelper.verifyNotNull("Profile", profile);
      return level != null ? offerFinder.findAvailableForLevel(profile, level) : offerFinder.findAvailable(profile);
   }

   /**
    * Counts offers by fetching the full list and taking its size.
    */
   public int getCopiesForSale(Short cardTypeId, Byte cardLevel)
   {
      ObjectHelper.verifyNotNull("Card type id", cardTypeId);
      return offerFinder.findForCardTypeAndLevel(cardTypeId, cardLevel).size();
   }

   public List<MarketplaceTransaction> getSold(Profile profile)
   {
      ObjectHelper.verifyNotNull("Profile", profile);
      return transactionFinder.findForSeller(profile);
   }

   /**
    * Looks up the transaction using both seller and id; a null result raises
    * IllegalArgumentException.
    */
   public void claim(Profile seller, Long transactionId)
   {
      ObjectHelper.verifyNotNull("Profile", seller);

      MarketplaceTransaction transaction = transactionFinder.findForSeller(seller, transactionId);

      if (transaction == null)
         throw new IllegalArgumentException("Could not find deal to claim.");

      // Locks the row until this claim commits, so a second claim of it waits and then sees it claimed.
      Dao.entityManager().refresh(transaction, LockModeType.PESSIMISTIC_WRITE);

      // Checked after the refresh, so the flag reflects the latest committed state.
      if (transaction.isClaimed())
         throw new IllegalActionException("The transaction has already been claimed.");

      // Marked claimed before paying; the seller then receives the sell price with a fee computed
      // from it, so for a sale of 100 the transferer gets 100 and calculateFee(100).
      transaction.claim();

      int price = transaction.getSellPrice();
      goldTransferer.addAmount(seller, price, feeCalculator.calculateFee(price));
      // Reached on each claim that passes the checks above, not only the first.
      Achievements.SellBlackMarket.unlock(seller);
   }
}
