/*
 * Ends the sender's current trade and tells both traders with a CANCEL_BARGAIN response. It then
 * posts a "Trade ended." system line to the room derived from the same TradeView, which is the
 * room TradeAccept puts both users into.
 */
package platform.message.trade;

import platform.message.Message;
import platform.message.chat.RoomChatMessage;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.trade.TradeService;

public class TradeCancel extends TradeMessage {
    @Override
    public Message handle() {
        // Passes true here, whereas TradeAccept and TradeInvite pass false when they clear an old
        // bargain.
        TradeView t = TradeService.cancelTrade(sender, true);
        MessageCenter.post(
                TradeResponse.cancelBargain(t.from.profile, t.to.profile),
                t.from.profile, t.to.profile
        );

        Room room = Room.findOrCreateByName(t.getRoomName());
        RoomChatMessage msg = new RoomChatMessage(room.name, "System", "Trade ended.");
        MessageCenter.post(msg, room);

        return ok();
    }
}
