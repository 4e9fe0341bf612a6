/*
 * Lists the transactions in which the sender sold a card. Each one is flattened into a
 * TransactionInfo holding ids, level, price, fee and claimed state. Demo senders are refused, and
 * argument errors become failure replies.
 */
package platform.message.marketplace;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.model.entity.marketplace.MarketplaceTransaction;

/**
 * List the transactions for the message sender in which they were the seller.
 */
public class MarketplaceSoldListView extends MarketplaceMessage {

    /**
     * Holds only simple fields, so the reply has the card type as an id rather than a full object.
     */
    private static class TransactionInfo {
        private Long transactionId;
        private Short cardType;
        private Byte level;
        private Integer sellPrice;
        private Integer fee;
        private boolean claimed;
        private final Long cardId;

        public TransactionInfo(MarketplaceTransaction trans) {
            transactionId = trans.id();
            cardType = trans.getCardType().id();
            level = trans.getLevel();
            sellPrice = trans.getSellPrice();
            claimed = trans.isClaimed();
            fee = trans.getFee();
            cardId = trans.getCardId();
        }
    }

    private List<TransactionInfo> sold = Lists.newArrayList();

    /**
     * Each transaction is converted when the reply is built, so it must provide its card type,
     * price, fee and card id at that point.
     */
    public MarketplaceSoldListView(List<MarketplaceTransaction> sold) {
        for (MarketplaceTransaction mt : sold) {
            this.sold.add(new TransactionInfo(mt));
        }
    }

    @Override
    public Message handle() {
        // Demo profiles are refused before any transactions are loaded.
        if (sender.isDemo()) return demoFail();
        try {
            List<MarketplaceTransaction> available = getMarketplaceService().getSold(sender);
            return new MarketplaceSoldListView(available);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }
}
