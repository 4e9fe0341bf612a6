/*
 * An achievement that unlocks only when the bought deck's name matches the configured name,
 * ignoring case.
 */
package platform.service.achievement.impl;

import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;

public class BuyDeckAchievement extends Achievement {
	
	private final String name;
	
	public BuyDeckAchievement(final int typeId, final String name) {
		super(typeId);
		this.name = name;
	}
	
	/**
	 * A name mismatch returns false without calling unlock, e.g. "Starter" matches "starter".
	 */
	public boolean unlock(final Profile profile, final DeckEntity deck) {
		if(!deck.name().equalsIgnoreCase(this.name))
			return false;
		return super.unlock(profile);
	}
}
