/*
 * Finishes a completed deal after the card and gold have moved. It records a transaction, removes
 * the offer and tells the seller about the sale. It runs as the second stage after
 * MarketplaceDealMaker has called the main deal processor.
 */
package platform.service.marketplace.deal;

import platform.message.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.message.MessageEntity;
import platform.service.MessageCenter;
import platform.service.marketplace.MarketplaceOfferService;
import platform.service.marketplace.history.MarketplaceTransactionLogger;
import platform.service.profile.ProfileService;

public class CompositeMarketplaceDealPostProcessor
        implements MarketplaceDealPostProcessor {
    private final MarketplaceTransactionLogger transactionLogger;
    private final MarketplaceOfferService offerService;

    public CompositeMarketplaceDealPostProcessor(
            MarketplaceTransactionLogger transactionLogger, MarketplaceOfferService offerService) {
        this.transactionLogger = transactionLogger;
        this.offerService = offerService;
    }

    /**
     * The transaction is logged before the offer is deleted, so the logger receives the offer
     * while it still exists.
     */
    @Override
    public void processDeal(MarketplaceOfferEntity offer, Profile buyer) {
        transactionLogger.logTransaction(offer, buyer);
        offerService.delete(offer);
        notifySeller(offer);
    }

    /**
     * The seller is looked up through the ProfileService singleton rather than an injected
     * dependency. An unknown seller id makes the whole notification a no-op.
     */
    private static void notifySeller(MarketplaceOfferEntity offer) {
        MessageEntity.Type type = MessageEntity.Type.SOLD_MARKET_SCROLLS;
        Profile seller = ProfileService.get().getById(offer.getSellerId());

        if (seller != null) {
            // A stored message of this type is only created when the seller has none yet, so
            // repeated sales leave one stored entry. The live post below is still sent on every
            // sale.
            if (!MessageEntity.has(seller, type)) {
                new MessageEntity(seller, MessageEntity.Type.SOLD_MARKET_SCROLLS).save();
            }
            MessageCenter.post(new Message(type), seller);
        }
    }
}
