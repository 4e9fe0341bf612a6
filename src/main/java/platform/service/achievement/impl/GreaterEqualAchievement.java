/*
 * A game-type-filtered achievement whose extra condition is that a supplied value reaches a fixed
 * threshold.
 */
package platform.service.achievement.impl;

import battle.Game;

public class GreaterEqualAchievement extends TypeAchievement {
	
	private final int condition;
	
	public GreaterEqualAchievement(final int typeId, final int condition) {
		super(typeId);
		this.condition = condition;
	}
	
	/**
	 * With condition 10, a value of 10 passes and 9 fails.
	 */
	public boolean canUnlock(final Game game, final int value) {
		return super.canUnlock(game) && value >= this.condition;
	}
}
