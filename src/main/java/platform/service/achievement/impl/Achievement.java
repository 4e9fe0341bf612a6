/*
 * Wraps one achievement type, looked up by numeric id, and unlocks it for a profile through
 * AchievementService; subclasses add conditions to check first.
 */
package platform.service.achievement.impl;

import platform.model.entity.Profile;
import platform.model.entity.achievement.AchievementTypeEntity;
import platform.service.achievement.AchievementService;

public class Achievement {
	
	protected final AchievementTypeEntity type;
	
	/**
	 * Throws AssertionError when no type matches the id, so type is never null once built.
	 */
	public Achievement(final int typeId) {
		this.type = AchievementTypeEntity.find((short) typeId);
		if(this.type == null)
			throw new AssertionError("Invalid Achievement typeId "+typeId);
	}
	
	public boolean unlock(final Profile profile) {
		return AchievementService.unlock(profile, this.type);
	}
}
