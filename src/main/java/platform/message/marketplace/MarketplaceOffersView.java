/*
 * Lists the sender's own offers as client objects, together with the sender's id and the
 * per-profile offer limit. The answer is a new instance built from the service result.
 */
package platform.message.marketplace;

import java.util.List;

import platform.message.Message;
import platform.model.entity.marketplace.MarketplaceOffer;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.model.entity.vars.Vars;

/**
 * List the offers that are posted by the message sender.
 */
public class MarketplaceOffersView extends MarketplaceMessage {

    // updated
    private final List<MarketplaceOffer> offers;
    private final Integer profileId;
    /**
     * Filled from the vars on every instance, so the reply tells the client how many offers one
     * profile may post.
     */
    private final int maxNumOffers = Vars.marketplaceOffersPerProfile();

    public MarketplaceOffersView(List<MarketplaceOffer> offers, Integer profileId) {
        this.offers = offers;
        this.profileId = profileId;
    }

	@Override
	public Message handle() {
        try {
            List<MarketplaceOfferEntity> foundOffers = getMarketplaceService().getOffers(sender);
            // map turns each offer entity into a client object. The sender's id is sent so the
            // client knows whose offers these are.
            return new MarketplaceOffersView(map(foundOffers), sender.id());

        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
	}
}
