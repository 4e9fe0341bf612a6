/*
 * Limits unlocking by the kind of game played: it maps the game's type and robot opponent to an
 * achievement part type and compares that with the part type the achievement requires.
 */
package platform.service.achievement.impl;

import battle.Game;
import battle.GameUtil;
import battle.ai.factory.AiDifficulty;
import battle.ai.profile.Robot;
import battle.ai.util.AiUtil;

import platform.model.entity.achievement.AchievementTypeEntity;

public class TypeAchievement extends Achievement {
	
	public TypeAchievement(final int typeId) {
		super(typeId);
	}
	
	/**
	 * Passes when the achievement names no part type or no game is given; otherwise the game's
	 * mapped part type must be the same constant.
	 */
	public boolean canUnlock(final Game game) {
		return this.type.partType == null || game == null || this.type.partType == toAchievementType(game);
	}
	
	private AchievementTypeEntity.PartType toAchievementType(final Game game) {
		// extract information from gametype and participant list
		final Game.GameType gameType = game.gameType();
		// Single-player quick matches map by robot difficulty; other difficulties and other game
		// types yield null, which never equals the non-null required part type.
		if(gameType == Game.GameType.SP_QUICKMATCH) {
			final Robot bot = GameUtil.robot(game);
			final AiDifficulty diff = AiUtil.getRobotDifficulty(bot.name);
			if(diff == AiDifficulty.EASY)
				return AchievementTypeEntity.PartType.EASY_AI;
			else if(diff == AiDifficulty.HARD)
				return AchievementTypeEntity.PartType.HARD_AI;
		} else if(gameType == Game.GameType.MP_QUICKMATCH || gameType == Game.GameType.MP_RANKED)
			return AchievementTypeEntity.PartType.MP_QUICK_RANKED;
		
		return null;
	}
}
