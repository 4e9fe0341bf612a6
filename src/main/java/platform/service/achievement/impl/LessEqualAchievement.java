/*
 * A game-type-filtered achievement whose extra condition is that a supplied value stays within a
 * fixed maximum.
 */
package platform.service.achievement.impl;

import battle.Game;

public class LessEqualAchievement extends TypeAchievement {
	
	private final int condition;
	
	public LessEqualAchievement(final int typeId, final int condition) {
		super(typeId);
		this.condition = condition;
	}
	
	/**
	 * With condition 3, a value of 3 passes and 4 fails.
	 */
	public boolean canUnlock(final Game game, final int value) {
		return super.canUnlock(game) && value <= this.condition;
	}
}
