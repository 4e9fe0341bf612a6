/*
 * Withdraws the sender's acceptance of the current bargain, the reverse of TradeAcceptBargain, and
 * sends the updated TradeView to both traders.
 */
package platform.message.trade;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.service.trade.TradeService;

public class TradeUnacceptBargain extends TradeMessage {
    @Override
    public Message handle() {
        TradeView t = TradeService.unacceptBargin(sender);
        MessageCenter.post(t, t.from.profile, t.to.profile);
        return ok();
    }
}
