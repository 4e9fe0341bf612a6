package platform.message.marketplace;

import java.util.ArrayList;
import java.util.List;

import platform.message.ReceivableMessage;
import platform.model.entity.marketplace.MarketplaceOffer;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.marketplace.MarketplaceService;

/**
 * Base type for marketplace messages, with helpers to turn offer rows into client objects.
 */
public abstract class MarketplaceMessage extends ReceivableMessage {

    protected MarketplaceService getMarketplaceService() {
        return MarketplaceService.get();
    }

    /**
     * Utility method to map a list of MarketplaceOfferEntity db objects to the client side objects.
     * @param entities the list to convert.
     * @return a list of MarketplaceOffer objects.
     */
    protected List<MarketplaceOffer> map(Iterable<MarketplaceOfferEntity> entities) {
        // A null input gives an empty list, never null.
        List<MarketplaceOffer> marketplaceOffers = new ArrayList<MarketplaceOffer>();

        if (entities != null) {
            for (MarketplaceOfferEntity entity : entities) {
                marketplaceOffers.add(map(entity));
            }
        }

        return marketplaceOffers;
    }

    /**
     * Utility method to map the MarketplaceOfferEntity db object to MarketplaceOffer.
     * @param entity the entity to convert.
     * @return a MarketplaceOffer dto.
     */
    protected MarketplaceOffer map(MarketplaceOfferEntity entity) {
        return createDTO(entity);
    }

    /**
     * Each offer is converted one at a time, keeping the order of the input.
     */
    private static MarketplaceOffer createDTO(MarketplaceOfferEntity entity) {
        return new MarketplaceOffer(entity);
    }
}
