/*
 * Sends a trade invitation from the sender to another online profile. Checks run in this order:
 * the sender must not be a demo or restricted account, and the target must be online, accept
 * trades, differ from the sender and not be a demo account. Before inviting, any bargain the
 * sender already has is cancelled and both of its parties are told. The invite itself reaches only
 * the invited profile, as a TradeInviteForward.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.MessageCenter;
import platform.service.UserRegistry;
import platform.service.friend.FriendService;
import platform.service.moderator.ModeratorService;
import platform.service.trade.TradeService;

public class TradeInvite extends TradeMessage {

    private int profileId;  // the person to invite to trade

    @Override
    public Message handle() {
        if (sender.isDemo()) return demoFail();
        if (ModeratorService.isRestricted(sender)) return restrictedFail();


        Profile tradeWith = UserRegistry.profileFor(profileId);
        if (tradeWith == null) return fail("The profile to invite for trade is not online.");

        // Refuse if the invited profile doesn't accept trades
        if (!ProfileData.findOrCreate(tradeWith).acceptTrades) {
            // The flag checked here is the one SetAcceptTrades sets. Because this check runs
            // before the self check, a sender with trades turned off who invites themselves gets
            // this failure instead.
            return fail("profile doesn't accept trades");
        }

        if (tradeWith.equals(sender)) return fail("You can't trade with yourself.");
        if (tradeWith.isDemo()) return fail("You can't trade with demo accounts.");

        // When the target has blocked the sender, this returns ok() without sending an invite, so
        // the reply matches that of a successful invite.
        if (FriendService.hasBlocked(tradeWith, sender)) return ok();

        // Cleanup any existing bargain for the sender
        TradeView cancelled = TradeService.cancelTrade(sender, false);
        if (cancelled != null) {
            MessageCenter.post(
                    TradeResponse.cancelBargain(cancelled.from.profile, cancelled.to.profile),
                    cancelled.from.profile, cancelled.to.profile
            );
        }

        // Invite tradeWith to trade with the sender
        TradeView t = TradeService.invite(sender, tradeWith);
        MessageCenter.post(new TradeInviteForward(t.from.profile), t.to.profile);

        return ok();
    }
}
