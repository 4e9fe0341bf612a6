/*
 * Buys the offer with the given id for the sender through the marketplace service. On success it
 * pushes the updated profile and replies with ok. Demo senders and failed deals get failure
 * replies.
 */
package platform.message.marketplace;

import com.mojang.commons.system.NotFoundException;

import platform.message.Message;
import platform.message.profile.ProfileDataInfo;
import platform.service.MessageCenter;
import platform.service.marketplace.validation.deal.InvalidDealException;

/**
 * Buy a card.
 */
public class MarketplaceMakeDeal extends MarketplaceMessage {

	// given
	private Long offerId;
	
	@Override
	public Message handle() {
        if (sender.isDemo()) return demoFail();
		try {
			getMarketplaceService().makeDeal(offerId, sender);
		}
		catch (InvalidDealException e) {
			return fail(e.getMessage());
		}
		catch (NotFoundException e) {
			// Unlike the other errors, a not-found error is replaced with a fixed text instead of
			// its own message.
			return fail("Scroll could not be found.");
		}
		catch (IllegalArgumentException e) {
			return fail(e.getMessage());
		}
        // send updated profile to client
        MessageCenter.post(new ProfileDataInfo(sender), sender);
        // Reached only if the deal went through, after the refreshed profile has been posted.
        return ok();
	}
}
