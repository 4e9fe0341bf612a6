/*
 * Reads marketplace offers through one DAO, by id, by named queries, or by two native SQL
 * aggregates that report availability per card type. Each list query passes the current time from
 * Now.getNow() as its last parameter, so results depend on when the call is made. The lowest-price
 * search and the service facade choose which query fits their filters.
 */
package platform.service.marketplace;

import com.mojang.commons.system.globalization.Now;

import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.marketplace.MarketplaceTypeAvailability;

public class MarketplaceOfferFinder
{
   private final Dao<MarketplaceOfferEntity, Long> offerDao;

   public MarketplaceOfferFinder(Dao<MarketplaceOfferEntity, Long> offerDao)
   {
      this.offerDao = offerDao;
   }

   public List<MarketplaceOfferEntity> findForProfile(Profile profile)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredForProfile", profile.id(), Now.getNow());
   }

   public List<MarketplaceOfferEntity> findForCard(Card card)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredByCard", card, Now.getNow());
   }

   /**
    * The profile's id, not the entity, is the bound parameter, so a null profile fails before the
    * query runs.
    */
   public List<MarketplaceOfferEntity> findForCardTypeAndNotProfile(Short cardTypeId, Profile profile)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredByCardTypeNotProfile", cardTypeId, profile.id(), Now.getNow());
   }

   public List<MarketplaceOfferEntity> findForCardTypeAndLevelAndNotProfile(Short cardTypeId, Byte level, Profile profile)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredByCardTypeAndLevelNotProfile", cardTypeId, level, profile.id(),
         Now.getNow());
   }

   public List<MarketplaceOfferEntity> findForCardType(Short cardTypeId)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredByCardType", cardTypeId, Now.getNow());
   }

   public List<MarketplaceOfferEntity> findForCardTypeAndLevel(Short cardTypeId, Byte cardLevel)
   {
      return offerDao.findByNamedQuery("MarketplaceOfferEntity.nonExpiredByCardTypeLevel", cardTypeId, cardLevel, Now.getNow());
   }

   /**
    * Unlike the list queries, this passes no current time.
    */
   public MarketplaceOfferEntity find(Long offerId)
   {
      return offerDao.findById(offerId);
   }

   /**
    * Yields one row per card type at the given level, holding the lowest price among offers not
    * sold by the profile that have no expiry or expire after now. The three placeholders bind in
    * order to level, profile id and current time.
    */
   public List<MarketplaceTypeAvailability> findAvailableForLevel(Profile profile, Byte level)
   {
      String sql = "SELECT MIN(moo.price) as price, moo.level, moo.type " + "FROM "
         + "(SELECT ca.level AS level, mo.price AS price, ca.type_id AS type "
         + "FROM marketplace_offers mo LEFT JOIN cards ca ON ca.id = mo.card_id " + "WHERE ca.level = ? AND mo.seller_id != ? " + "AND (mo.expires_at IS NULL OR mo.expires_at > ?) "
         + "ORDER BY price ASC) AS moo " + "GROUP BY moo.type";

      return offerDao.findByNativeQuery(sql, MarketplaceTypeAvailability.class, level, profile.id(), Now.getNow());
   }

   /**
    * Same aggregate without the level filter, so types are grouped across all levels; the
    * placeholders bind to profile id, then current time.
    */
   public List<MarketplaceTypeAvailability> findAvailable(Profile profile)
   {
      String sql = "SELECT MIN(moo.price) as price, moo.level, moo.type " + "FROM "
         + "(SELECT ca.level AS level, mo.price AS price, ca.type_id AS type " + "FROM marketplace_offers mo LEFT JOIN cards ca ON ca.id = mo.card_id "
         + "WHERE mo.seller_id != ? " + "AND (mo.expires_at IS NULL OR mo.expires_at > ?) " + "ORDER BY price ASC, level DESC) AS moo " + "GROUP BY moo.type";

      return offerDao.findByNativeQuery(sql, MarketplaceTypeAvailability.class, profile.id(), Now.getNow());
   }
}
