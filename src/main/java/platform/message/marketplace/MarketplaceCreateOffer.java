/*
 * Creates a marketplace offer for one of the sender's cards at the given price. Demo senders are
 * refused, and validation, not-found and argument errors become failure replies carrying their
 * messages.
 */
package platform.message.marketplace;

import com.mojang.commons.system.NotFoundException;

import platform.message.Message;
import platform.service.marketplace.validation.offer.InvalidOfferException;

/**
 * Create an active marketplace offer.
 */
public class MarketplaceCreateOffer extends MarketplaceMessage {

	// input
	private Long cardId;
	private Integer price;

	@Override
	public Message handle() {
        if (sender.isDemo()) return demoFail();
		try {
			// A price of 0 or below fails without calling the service.
			if (price > 0) {
				getMarketplaceService().createOffer(cardId, sender, price);
			}
			else {
				return fail("The price must be positive.");
			}
		}
		catch (InvalidOfferException e) {
			return fail(e.getMessage());
		}
		catch (NotFoundException e) {
			return fail(e.getMessage());
		}
		catch (IllegalArgumentException e) {
			return fail(e.getMessage());
		}
        return ok();
	}
}
