/*
 * Asks the marketplace service which card types the sender can find offers for at the given card
 * level. It returns the answer in a new instance together with the level.
 */
package platform.message.marketplace;

import java.util.List;

import platform.message.Message;
import platform.model.entity.marketplace.MarketplaceTypeAvailability;

/**
 * List the offers that match a specified card level.
 */
public class MarketplaceAvailableOffersListView extends MarketplaceMessage {

    // given
    private Byte cardLevel;
    // updated
    private List<MarketplaceTypeAvailability> available;

    public MarketplaceAvailableOffersListView(Byte cardLevel, List<MarketplaceTypeAvailability> available) {
        this.cardLevel = cardLevel;
        this.available = available;
    }

    @Override
    public Message handle() {
        try {
            // The local list shadows the field. The result reaches the client only through the new
            // instance built on the next line.
            List<MarketplaceTypeAvailability> available = getMarketplaceService().getAvailableTypes(sender, cardLevel);
            return new MarketplaceAvailableOffersListView(cardLevel, available);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the service becomes a failure reply with its
            // message. Other exceptions pass through.
            return fail(e.getMessage());
        }
    }
}
