/*
 * Records the sender's acceptance of the current bargain and pushes the updated TradeView to both
 * traders. Once both sides have accepted, it posts a "Trade completed." system line to the trade
 * room named by TradeView.getRoomName, and sends each trader their own ProfileDataInfo.
 */
package platform.message.trade;

import platform.message.Message;
import platform.message.chat.RoomChatMessage;
import platform.message.profile.ProfileDataInfo;
import platform.service.MessageCenter;
import platform.service.Room;
import platform.service.trade.TradeService;

public class TradeAcceptBargain extends TradeMessage {
    @Override
    public Message handle() {
        TradeView t = TradeService.acceptBargin(sender);
        MessageCenter.post(t, t.from.profile, t.to.profile);

        if (t.bothAccepted()) {
            Room room = Room.findOrCreateByName(t.getRoomName());
            RoomChatMessage msg = new RoomChatMessage(room.name, "System", "Trade completed.");
            MessageCenter.post(msg, room);
            MessageCenter.post(new ProfileDataInfo(t.from.profile), t.from.profile);
            MessageCenter.post(new ProfileDataInfo(t.to.profile), t.to.profile);
        }
        return ok();
    }
}
