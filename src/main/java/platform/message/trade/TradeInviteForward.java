/*
 * Tells the invited profile who invited it; TradeInvite posts it to the invitee with the inviter's
 * profile.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.Profile;

public class TradeInviteForward extends Message {

    public Profile inviter;

    public TradeInviteForward() {
        // Needed for deserialization
    }

    public TradeInviteForward(Profile inviter) {
        this.inviter = inviter;
    }
}
