/*
 * Holds one side of a trade: the profile, the set of offered card ids, a gold amount and whether
 * this side accepted. Gold and acceptance stay mutable after construction.
 */
package platform.message.types;

import java.util.HashSet;
import java.util.Set;

import platform.model.entity.Profile;

public class TradeInfo {

	public final Profile profile;
	public final Set<Long> cardIds;
	public int gold;
	public boolean accepted;
	
	public TradeInfo(Profile profile) {
		// Starts with an empty, mutable card set, zero gold and acceptance not yet given.
		this(profile, new HashSet<Long>(), 0, false);
	}

	public TradeInfo(Profile profile, Set<Long> cardIds, int gold, boolean accepted) {
		this.profile=profile;
		this.cardIds=cardIds;
		this.gold=gold;
		this.accepted=accepted;
	}
	
}
