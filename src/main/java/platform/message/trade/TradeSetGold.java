/*
 * Sets how much gold the sender offers in the current trade after checking the amount against the
 * sender's balance, then shows the updated TradeView to both traders.
 */
package platform.message.trade;

import platform.message.Message;
import platform.model.entity.ProfileData;
import platform.service.MessageCenter;
import platform.service.trade.TradeService;

public class TradeSetGold extends TradeMessage {
    public Integer gold;

    @Override
    public Message handle() {
        if (gold == null) return fail("You must specify 'gold'.");
        // Rejects negative amounts; zero passes.
        if (gold < 0) return fail("Gold must be positive.");

        ProfileData pd = ProfileData.findOrCreate(sender);
        // Compares against the current balance: with 100 gold, an offer of 100 is allowed and 150
        // fails.
        if (gold > pd.gold) return fail("You don't have that much gold.");

        TradeView t = TradeService.setGold(sender, gold);
        MessageCenter.post(t, t.from.profile, t.to.profile);
        return ok();
    }
}
