/*
 * Declines a trade invitation from the online inviter identified by profileId. After
 * declineInvitation, only the inviting side, t.from, is sent a DECLINE response. handle returns
 * null rather than ok(), so no reply is built here for the sender.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.UserRegistry;
import platform.service.trade.TradeService;

public class TradeDecline extends TradeMessage {

    private int profileId;

    @Override
    public Message handle() {
        Profile inviterProfile = UserRegistry.profileFor(profileId);
        if (inviterProfile == null) {
            return fail("The user is not online.");
        }

        TradeView t = TradeService.declineInvitation(inviterProfile, sender);
        MessageCenter.post(
                TradeResponse.declineRequest(t.from.profile, t.to.profile),
                t.from.profile
        );
        return null;
    }
}
