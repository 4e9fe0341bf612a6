/*
 * Records a completed marketplace purchase. The factory builds a transaction entry carrying its
 * fee, and the injected DAO saves it.
 */
package platform.service.marketplace.history;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.marketplace.MarketplaceTransaction;

public class MarketplaceTransactionLogger {

    private final Dao<MarketplaceTransaction, Long> transactionDao;
    private final MarketplaceTransactionFactory transactionFactory;

    public MarketplaceTransactionLogger(
            Dao<MarketplaceTransaction, Long> transactionDao,
            MarketplaceTransactionFactory transactionFactory
    ) {
        this.transactionDao = transactionDao;
        this.transactionFactory = transactionFactory;
    }

    /**
     * The null checks match those in the factory, so a null fails here before the factory is
     * reached. Each call builds and saves a separate new entry, so calling it twice for one sale
     * stores two entries.
     */
    public void logTransaction(MarketplaceOfferEntity offer, Profile buyer) {
        ObjectHelper.verifyNotNull("Offer", offer);
        ObjectHelper.verifyNotNull("Buyer", buyer);

        MarketplaceTransaction transactionLogEntry = this.transactionFactory.createTransactionLogEntry(offer, buyer);

        transactionDao.save(transactionLogEntry);

    }

}
