package platform.service.trade;

import java.util.List;

import platform.message.trade.TradeResponse;
import platform.message.trade.TradeView;
import platform.model.entity.Profile;
import platform.service.MessageCenter;

public class TradeUtil {

	/**
	 * Cancels all invites (send and received) of a profile. Notifies the other party.
	 */
	public static void cancelAllInvites(Profile p)
	{
		// Invites are removed under the service lock first; notifications are then sent outside
		// it.
		List<TradeView> allOpenInvites = TradeService.removeInvitations(p);
		for(TradeView t : allOpenInvites)
		{
			// Uses the Profile in the view to tell whether the profile sent the invite or received
			// it, and so which party gets notified and with which message.
			if(p.equals(t.from.profile))
			//This user was the one that made the invite. Cancel it and notify the other party.
			{
				MessageCenter.post(TradeResponse.cancelInvite(t.from.profile, t.to.profile), t.to.profile);
			}else
			//This user was the one that was invited, decline it and notify the other party.
			{
				MessageCenter.post(TradeResponse.declineRequest(t.from.profile, t.to.profile), t.from.profile);
			}
		}
	}

}
