/*
 * Maps one row of marketplace_offers: a card put up for sale by a seller at a price, with an
 * optional expiry. Every named query and both native SQL strings keep only offers whose expiry is
 * null or later than a supplied time. isExpired applies the same rule in memory, so a null expiry
 * means the offer stays listed. The query constants hold only names and SQL, and callers pass the
 * positional parameters in the order the ? marks appear.
 */
package platform.model.entity.marketplace;

import com.mojang.commons.system.globalization.Now;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;

@Entity
@Table(name = "marketplace_offers")
@NamedQueries({
    // Parameters run card type id, card level, seller id to exclude, then the cutoff time. The
    // other named queries keep this order with their missing filters dropped; for example,
    // nonExpiredForProfile takes the seller id, then the time.
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_BY_CARD_TYPE_AND_LEVEL_AND_NOT_PROFILE_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.card.type.id = ? AND mo.card.level = ? AND mo.sellerId != ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)"),
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_BY_CARD_TYPE_AND_NOT_PROFILE_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.card.type.id = ? AND mo.sellerId != ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)"),
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_FOR_PROFILE_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.sellerId = ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)"),
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_BY_CARD_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.card = ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)"),
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_BY_CARD_TYPE_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.card.type.id = ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)"),
    @NamedQuery(name = MarketplaceOfferEntity.NON_EXPIRED_BY_CARD_TYPE_AND_LEVEL_QUERY_NAME, query = "SELECT mo FROM MarketplaceOfferEntity mo "
            + "WHERE mo.card.type.id = ? AND mo.card.level = ? "
            + "AND (mo.expiresAt IS NULL OR mo.expiresAt > ?)")
})
public class MarketplaceOfferEntity extends BaseEntity<Long> {

    public static final String NON_EXPIRED_BY_CARD_TYPE_AND_LEVEL_AND_NOT_PROFILE_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredByCardTypeAndLevelNotProfile";
    public static final String NON_EXPIRED_FOR_PROFILE_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredForProfile";
    public static final String NON_EXPIRED_BY_CARD_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredByCard";
    public static final String NON_EXPIRED_BY_CARD_TYPE_AND_NOT_PROFILE_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredByCardTypeNotProfile";
    public static final String NON_EXPIRED_BY_CARD_TYPE_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredByCardType";
    public static final String NON_EXPIRED_BY_CARD_TYPE_AND_LEVEL_QUERY_NAME = "MarketplaceOfferEntity.nonExpiredByCardTypeLevel";
    // Native SQL over table and column names. For one level, it returns one row per card type with
    // the lowest non-expired price among sellers other than the given one. Parameters are the
    // level, the excluded seller id and the cutoff time; offers for type 5 at 30 and 20 give price
    // 20.
    public static final String AVAILABLE_TYPES_BY_LEVEL_QUERY = ""
            + "SELECT MIN(moo.price) as price, moo.level, moo.type FROM "
            + "(SELECT ca.level AS level, mo.price AS price, ca.type_id AS type "
            + "FROM marketplace_offers mo "
            + "LEFT JOIN cards ca ON ca.id = mo.card_id "
            + "WHERE ca.level = ? AND mo.seller_id != ? AND (mo.expires_at IS NULL OR mo.expires_at > ?) "
            + "ORDER BY price ASC) AS moo GROUP BY moo.type";
    // Gives the same lowest price per type without a level filter, so it takes only the excluded
    // seller id and the cutoff time.
    public static final String AVAILABLE_TYPES_QUERY = ""
            + "SELECT MIN(moo.price) as price, moo.level, moo.type FROM "
            + "(SELECT ca.level AS level, mo.price AS price, ca.type_id AS type "
            + "FROM marketplace_offers mo "
            + "LEFT JOIN cards ca ON ca.id = mo.card_id "
            + "WHERE mo.seller_id != ? AND (mo.expires_at IS NULL OR mo.expires_at > ?) "
            + "ORDER BY price ASC, level DESC) AS moo GROUP BY moo.type";

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    @JoinColumn(name = "card_id", nullable = false)
    private Card card;

    @Column(name = "seller_id", nullable = false)
    private Integer sellerId;

    @Column(nullable = false)
    private Integer price;

    @Column(name = "expires_at")
    private Date expiresAt;

    public MarketplaceOfferEntity() {
    }

    // Stores only the seller's id, not the Profile. The expiry stays null, so the offer never
    // expires unless setExpiresAt is called.
    public MarketplaceOfferEntity(Card card, Profile seller, int price) {
        this.card = card;
        this.sellerId = seller.id();
        this.price = price;
    }

    @Override
    public Long id() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    // Returns a copy, so callers cannot change the stored expiry through the returned Date.
    public Date getExpiresAt() {
        return expiresAt != null ? (Date) expiresAt.clone() : null;
    }

    public void setExpiresAt(Date expiresAt) {
        // Copies the argument, so later changes to the caller's Date do not move the expiry; null
        // clears it.
        this.expiresAt = expiresAt != null ? (Date) expiresAt.clone() : null;
    }

    public boolean isExpired() {
        // A null expiry never expires. Otherwise the result is true only once the current time is
        // strictly after expiresAt, so an offer expiring at 12:00 is still live at exactly 12:00.
        return expiresAt != null && Now.getNow().after(expiresAt);
    }
}
