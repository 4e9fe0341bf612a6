/*
 * Records a completed marketplace sale as its own row, apart from the offer it came from. The
 * constructor takes a snapshot of the buyer and of the offer's seller, price and card details at
 * sale time. After that, only the claimed flag changes, through claim. Named queries fetch sales
 * by buyer, by seller, or one sale for a seller by its id.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

@Entity
@Table(name = "marketplace_transactions")
@NamedQueries({
    // In the seller query, unclaimed (false) sales sort before claimed ones, newest first within
    // each group. The seller-and-transaction query takes the seller id, then the transaction id,
    // so it finds nothing when the id belongs to another seller.
    @NamedQuery(name = MarketplaceTransaction.FIND_BY_BUYER_ID_QUERY_NAME, query = "FROM MarketplaceTransaction mt WHERE mt.buyerId = ?"),
    @NamedQuery(name = MarketplaceTransaction.FIND_BY_SELLER_ID_QUERY_NAME, query = "FROM MarketplaceTransaction mt WHERE mt.sellerId = ? ORDER BY mt.claimed ASC, mt.soldAt DESC"),
    @NamedQuery(name = MarketplaceTransaction.FIND_BY_SELLER_ID_AND_TRANSACTION_QUERY_NAME, query = "FROM MarketplaceTransaction mt WHERE mt.sellerId = ? and mt.id = ?"),
})
public class MarketplaceTransaction extends BaseEntity<Long> {

    public static final String FIND_BY_BUYER_ID_QUERY_NAME = "MarketplaceTransaction.byBuyer";
    public static final String FIND_BY_SELLER_ID_QUERY_NAME = "MarketplaceTransaction.bySeller";
    public static final String FIND_BY_SELLER_ID_AND_TRANSACTION_QUERY_NAME = "MarketplaceTransaction.bySellerTransaction";

    @Id
    @GeneratedValue
    private Long id;

    @Column(name = "buyer_id", nullable = false)
    private Integer buyerId;

    @Column(name = "seller_id", nullable = false)
    private Integer sellerId;

    @ManyToOne(optional = false)
    @JoinColumn(name = "card_type_id", nullable = false, updatable = false)
    private CardType cardType;

    @Column(name = "card_level", nullable = false)
    private byte level;

    // Kept as a plain id rather than a relation to Card, unlike cardType.
    @Column(name = "card_id", nullable = false)
    private Long cardId;

    @Column(name = "sell_price", nullable = false)
    private Integer sellPrice;

    @Column(nullable = false)
    private Integer fee;

    @Column(name = "sold_at", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date soldAt;

    private Boolean claimed;

    public MarketplaceTransaction() {
    }

    // Copies the type, level and id from the card instead of holding the offer, so later edits to
    // the offer or card leave this record unchanged. The fee is taken as given, not computed from
    // the price, and claimed starts false.
    public MarketplaceTransaction(MarketplaceOfferEntity offer, Profile buyer, int fee) {
        this.buyerId = buyer.id();
        this.sellerId = offer.getSellerId();
        Card card = offer.getCard();
        this.cardType = card.getType();
        this.level = card.getLevel();
        this.cardId = card.id();
        this.sellPrice = offer.getPrice();
        this.soldAt = Now.getNow();
        this.fee = fee;
        this.claimed = false;
    }

    @Override
    public Long id() {
        return id;
    }

    public Integer getBuyerId() {
        return buyerId;
    }

    public Long getCardId() {
        return cardId;
    }

    public CardType getCardType() {
        return cardType;
    }

    public Integer getFee() {
        return fee;
    }

    public byte getLevel() {
        return level;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public Integer getSellPrice() {
        return sellPrice;
    }

    public Date getSoldAt() {
        return soldAt;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void claim() {
        // Sets the flag in memory only; nothing here saves it.
        this.claimed = true;
    }

}
