package platform.message.trade;

import platform.message.Message;
import platform.message.deck.LibraryView;
import platform.message.room.RoomEnter;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.UserRegistry;
import platform.service.trade.TradeService;
import platform.service.trade.TradeUtil;

/**
 * Accepts a trade invitation from an online profile and sets up the trade session for both
 * players.
 */
public class TradeAccept extends TradeMessage {

    private int profileId;

    @Override
    public Message handle() {
        // The inviter has to be online; offline profiles resolve to null.
        Profile inviterProfile = UserRegistry.profileFor(profileId);
        if (inviterProfile == null) {
            return fail("The user is not online.");
        }

        // Cancel any bargain we have with anybody else
        TradeView cancelled = TradeService.cancelTrade(sender, false);
        if (cancelled != null) {
            MessageCenter.post(
                    TradeResponse.cancelBargain(cancelled.from.profile, cancelled.to.profile),
                    cancelled.from.profile, cancelled.to.profile
            );
        }

        // Accept the new invitation
        TradeView t = TradeService.acceptInvitation(inviterProfile, sender);
        // Both participants are told of the acceptance before their pending invites are cleared.
        MessageCenter.post(
                TradeResponse.acceptRequest(t.from.profile, t.to.profile),
                t.from.profile, t.to.profile
        );

        // Remove any invites the current trade participants have received since they are now in a trade
        // and thus won't be processing existing invites anymore.
        TradeUtil.cancelAllInvites(t.from.profile);
        TradeUtil.cancelAllInvites(t.to.profile);

        // Send library information
        MessageCenter.post(
                new LibraryView(Card.findByOwner(t.from.profile), t.from.profile.id()),
                t.from.profile, t.to.profile
        );
        MessageCenter.post(
                new LibraryView(Card.findByOwner(t.to.profile), t.to.profile.id()),
                t.from.profile, t.to.profile
        );

        // Auto-enter both users into the trade chat room
        Room roomToEnter = Room.findOrCreateByName(t.getRoomName());
        MessageCenter.post(new RoomEnter(roomToEnter.name), t.from.profile, t.to.profile);
        RoomRegistry.onEnterRoom(roomToEnter, t.from.profile);
        RoomRegistry.onEnterRoom(roomToEnter, t.to.profile);

        // No direct reply is sent, because the sender is reached through the posts above.
        return null;
    }
}
