/*
 * Claims the proceeds of a sold transaction for the sender, then pushes the updated profile so the
 * client sees its new state.
 */
package platform.message.marketplace;

import platform.message.Message;
import platform.message.profile.ProfileDataInfo;
import platform.service.MessageCenter;
import platform.service.marketplace.MarketplaceService;

/**
 * Claim the money from a sold transaction.
 */
public class MarketplaceClaim extends MarketplaceMessage {

    // input
    private Long transactionId;

    @Override
    public Message handle() {
        if (sender.isDemo()) return demoFail();
        // A missing id throws instead of returning a failure reply, so the error goes to whatever
        // calls handle.
        if (transactionId == null)
            throw new IllegalArgumentException("You must set the transaction id.");

        // Any exception from the claim skips the profile post below and the ok reply.
        MarketplaceService.get().claim(sender, transactionId);

        // send updated profile to client
        MessageCenter.post(new ProfileDataInfo(sender), sender);
        return ok();
    }
}
