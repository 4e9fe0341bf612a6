/*
 * Looks up recorded marketplace transactions for a seller through two named queries. One lists the
 * seller's transactions and the other fetches a single transaction by seller and id.
 */
package platform.service.marketplace.history;

import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceTransaction;

public class MarketplaceTransactionFinder {

    private final Dao<MarketplaceTransaction, Long> transactionDao;

    public MarketplaceTransactionFinder(Dao<MarketplaceTransaction, Long> transactionDao) {
        this.transactionDao = transactionDao;
    }

    /**
     * Goes through the static Dao.entityManager() rather than the injected transactionDao, binds
     * seller.id() to positional parameter 1 and caps the list at 100 rows.
     */
    public List<MarketplaceTransaction> findForSeller(Profile seller) {
        return Dao.entityManager()
                .createNamedQuery("MarketplaceTransaction.bySeller", MarketplaceTransaction.class)
                .setParameter(1, seller.id())
                .setMaxResults(100)
                .getResultList();
    }

    public MarketplaceTransaction findForSeller(Profile seller, Long transactionId) {
        // The seller id and the transaction id are passed as query arguments in that order, so the
        // single lookup is tied to the given seller.
        return transactionDao.findOneByNamedQuery("MarketplaceTransaction.bySellerTransaction", seller.id(), transactionId);
    }

}
