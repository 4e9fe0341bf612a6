/*
 * Grants one achievement to a profile, refusing system profiles, AI robots, achievements already
 * held and profiles whose current game is a custom game. It then records the unlock, pays any gold
 * reward and posts notifications to the profile. Returns true only when the unlock was recorded.
 */
package platform.service.achievement;

import battle.Game;
import battle.ai.profile.AiRobot;

import platform.message.achievement.AchievementUnlocked;
import platform.message.profile.ProfileDataInfo;
import platform.model.entity.Profile;
import platform.model.entity.achievement.AchievementTypeEntity;
import platform.model.entity.achievement.AchievementUnlockEntity;
import platform.service.GameRegistry;
import platform.service.MessageCenter;
import platform.service.TransactionService;

public class AchievementService {

	public static boolean unlock(Profile p, AchievementTypeEntity at) {
		if (p.isSystemProfile()) {
			return false;
		}

		if (p instanceof AiRobot) {
			return false;
		}

		if (AchievementUnlockEntity.hasUnlocked(p, at)) {
			return false;
		}

		// When no game is found, the custom-game check is skipped and the unlock goes ahead.
		Game g = GameRegistry.gameFor(p);

		if (g != null && (g.setupPipe().getCustomGameId() != null)) {
			//Do not trigger achievements if the game is a custom game
			return false;
		}

		AchievementUnlockEntity.unlock(p, at);
		if (at.goldReward > 0) {
			TransactionService.addGold(p, at.goldReward);
			MessageCenter.post(new ProfileDataInfo(p), p);
		}
		MessageCenter.post(new AchievementUnlocked(at.id()), p);
		return true;
	}
}
