/*
 * Cancels one of the sender's offers through the marketplace service. Demo senders are refused,
 * and argument or not-found errors become failure replies.
 */
package platform.message.marketplace;

import com.mojang.commons.system.NotFoundException;

import platform.message.Message;

/**
 * Cancel an existing offer.
 */
public class MarketplaceCancelOffer extends MarketplaceMessage {

	// input
	private Long offerId;
	
	@Override
	public Message handle() {
        // Demo profiles are refused before the service is called.
        if (sender.isDemo()) return demoFail();
		try {
			getMarketplaceService().cancelOffer(offerId, sender);
		} catch (IllegalArgumentException e) {
			return fail(e.getMessage());
		} catch (NotFoundException e) {
			return fail(e.getMessage());
		}
        return ok();
	}
}
