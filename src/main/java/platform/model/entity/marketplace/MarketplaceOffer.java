/*
 * Copies the id, card, seller id and price out of a persisted offer entity into a plain object;
 * the expiry is not carried over.
 */
package platform.model.entity.marketplace;

import platform.model.entity.card.Card;

public class MarketplaceOffer {

    private Long id;
    private Card card;
    private Integer sellerId;
    private Integer price;

    public MarketplaceOffer(MarketplaceOfferEntity moe) {
        this.id = moe.id();
        this.card = moe.getCard();
        this.sellerId = moe.getSellerId();
        this.price = moe.getPrice();
    }

    public Long getId() {
        return id;
    }

}
