/*
 * Holds the achievement catalogue as single constants and tiered lists, and turns game events into
 * unlocks. Public event methods pass a profile, a game or null, and a count or rank to updateGEQ,
 * updateLEQ or updateType. These walk a list in its declared order and call unlock on entries
 * whose canUnlock accepts the value. Starter-deck wins use the profile's stored unlock count for a
 * group instead of a caller's count. They give a template deck and save a message once every tier
 * of that group is recorded.
 */
package platform.service.achievement;

import battle.Game;
import battle.Resources;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.achievement.AchievementUnlockEntity;
import platform.model.entity.card.Card;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.message.MessageEntity;
import platform.service.achievement.impl.Achievement;
import platform.service.achievement.impl.GreaterEqualAchievement;
import platform.service.achievement.impl.LessEqualAchievement;
import platform.service.achievement.impl.TypeAchievement;
import platform.util.DeckCreationUtil;

public class Achievements {

	/**
	 * The second argument falls from top to bottom here and in every other GreaterEqualAchievement
	 * list, and updateGEQ checks the entries in exactly that order.
	 */
	private static final List<GreaterEqualAchievement> Wins = Lists.newArrayList(
			new GreaterEqualAchievement(6, 100),
			new GreaterEqualAchievement(5, 50),
			new GreaterEqualAchievement(4, 20),
			new GreaterEqualAchievement(3, 10),
			new GreaterEqualAchievement(2, 5),
			new GreaterEqualAchievement(1, 1));

	/**
	 * Single achievements are public, so other classes can call unlock on them directly; the
	 * tiered lists are private and reached only through the methods of this class.
	 */
	public static final Achievement TutorialComplete = new Achievement(11);
	public static final Achievement DeckSave = new Achievement(12);
	public static final Achievement LimitedDeckSave = new Achievement(13);
	public static final Achievement TradeComplete = new Achievement(14);
	public static final Achievement AvatarSave = new Achievement(15);

	private static final List<GreaterEqualAchievement> Trials = Lists.newArrayList(
			new GreaterEqualAchievement(111, 50),
			new GreaterEqualAchievement(19, 20),
			new GreaterEqualAchievement(18, 10),
			new GreaterEqualAchievement(17, 5),
			new GreaterEqualAchievement(16, 1));

	public static final Achievement PlayRanked = new Achievement(22);

	private static final List<GreaterEqualAchievement> RankedWon = Lists.newArrayList(
			new GreaterEqualAchievement(28, 200),
			new GreaterEqualAchievement(27, 100),
			new GreaterEqualAchievement(26, 50),
			new GreaterEqualAchievement(25, 20),
			new GreaterEqualAchievement(24, 10),
			new GreaterEqualAchievement(23, 1));

	public static final Achievement BuyFaceDown = new Achievement(29);
	public static final Achievement BuyScrollPack = new Achievement(30);
	public static final Achievement BuyResourceScroll = new Achievement(31);
	public static final Achievement BuyFaceUp = new Achievement(32);
	public static final Achievement BuyAvatar = new Achievement(34);
	public static final Achievement BuyIdol = new Achievement(119);
	public static final Achievement CraftLvl1 = new Achievement(35);
	public static final Achievement CraftLvl2 = new Achievement(36);

	private static final List<GreaterEqualAchievement> UniqueCardTypes = Lists.newArrayList(
			new GreaterEqualAchievement(118, 360),
			new GreaterEqualAchievement(117, 300),
			new GreaterEqualAchievement(41, 240),
			new GreaterEqualAchievement(40, 180),
			new GreaterEqualAchievement(39, 120),
			new GreaterEqualAchievement(38, 60));

	private static final List<GreaterEqualAchievement> Rating = Lists.newArrayList(
			new GreaterEqualAchievement(47, 2000),
			new GreaterEqualAchievement(46, 1900),
			new GreaterEqualAchievement(45, 1800),
			new GreaterEqualAchievement(44, 1700),
			new GreaterEqualAchievement(43, 1600),
			new GreaterEqualAchievement(42, 1500));

	/**
	 * Unlike the GEQ lists, the second argument rises down this list, starting at 1; updateLEQ
	 * checks the entries in this order.
	 */
	private static final List<LessEqualAchievement> Ranking = Lists.newArrayList(
			new LessEqualAchievement(56, 1),
			new LessEqualAchievement(55, 10),
			new LessEqualAchievement(54, 50),
			new LessEqualAchievement(53, 100),
			new LessEqualAchievement(52, 500),
			new LessEqualAchievement(51, 1000),
			new LessEqualAchievement(50, 2000),
			new LessEqualAchievement(49, 5000),
			new LessEqualAchievement(48, 10000));

	private static final List<GreaterEqualAchievement> LimitedWon = Lists.newArrayList(
			new GreaterEqualAchievement(62, 5),
			new GreaterEqualAchievement(61, 4),
			new GreaterEqualAchievement(60, 3),
			new GreaterEqualAchievement(59, 2),
			new GreaterEqualAchievement(58, 1));

	/**
	 * Entries carry only an id. updateType asks each in turn about the game and unlocks just the
	 * first that qualifies, so list order decides which one a game earns.
	 */
	private static final List<TypeAchievement> DmgIdol10Hp = Lists.newArrayList(
			new TypeAchievement(63),
			new TypeAchievement(82),
			new TypeAchievement(83));

	private static final List<TypeAchievement> WinDestroy5Idols = Lists.newArrayList(
			new TypeAchievement(64),
			new TypeAchievement(84),
			new TypeAchievement(85));

	private static final List<TypeAchievement> SixBunnies = Lists.newArrayList(
			new TypeAchievement(65),
			new TypeAchievement(86),
			new TypeAchievement(87));

	public static final Achievement GLHF = new Achievement(67);
	public static final Achievement GG = new Achievement(68);
	public static final Achievement Spectate = new Achievement(69);
	private static final List<GreaterEqualAchievement> Spectators = Lists.newArrayList(
			new GreaterEqualAchievement(89, 20),
			new GreaterEqualAchievement(88,10),
			new GreaterEqualAchievement(70, 5));

	public static final Achievement WinWithOneResource = new Achievement(71);
	public static final Achievement WinWithMultiResource = new Achievement(72);

	private static final List<GreaterEqualAchievement> GetResources = Lists.newArrayList(
			new GreaterEqualAchievement(91, 20),
			new GreaterEqualAchievement(90,15),
			new GreaterEqualAchievement(73, 10));
	public static final Achievement AtMost5Resources = new Achievement(74);

	private static final List<LessEqualAchievement> WinMPTurns = Lists.newArrayList(
			new LessEqualAchievement(93, 10),
			new LessEqualAchievement(92, 15),
			new LessEqualAchievement(76, 20));

	private static final List<TypeAchievement> Less10SecPerTurn = Lists.newArrayList(
			new TypeAchievement(77),
			new TypeAchievement(94),
			new TypeAchievement(95));

	/**
	 * These starter-deck lists are driven by winAgainstResource, which uses the stored unlock
	 * count plus one as the total. Their sizes (5, 3 and 7) set how many successful calls are
	 * needed before the deck is given.
	 */
	private static final List<GreaterEqualAchievement> OrderStarterDeck = Lists.newArrayList(
			new GreaterEqualAchievement(100, 5),
			new GreaterEqualAchievement(99, 4),
			new GreaterEqualAchievement(98, 3),
			new GreaterEqualAchievement(97, 2),
			new GreaterEqualAchievement(96, 1));

	private static final List<GreaterEqualAchievement> EnergyStarterDeck = Lists.newArrayList(
			new GreaterEqualAchievement(103, 3),
			new GreaterEqualAchievement(102, 2),
			new GreaterEqualAchievement(101, 1));

	private static final List<GreaterEqualAchievement> DecayStarterDeck = Lists.newArrayList(
			new GreaterEqualAchievement(110, 7),
			new GreaterEqualAchievement(109, 6),
			new GreaterEqualAchievement(108, 5),
			new GreaterEqualAchievement(107, 4),
			new GreaterEqualAchievement(106, 3),
			new GreaterEqualAchievement(105, 2),
			new GreaterEqualAchievement(104, 1));

	public static final Achievement Lose2IdolsWin = new Achievement(79);
	public static final Achievement BuyBlackMarket = new Achievement(112);
	public static final Achievement SellBlackMarket = new Achievement(113);

	public static final Achievement EasyDaily = new Achievement(114);
	public static final Achievement MediumDaily = new Achievement(115);
	public static final Achievement HardDaily = new Achievement(116);

	/**
	 * Any value other than EASY or MEDIUM, including a null difficulty, falls through to
	 * HardDaily.
	 */
	public static void dailyComplete(Profile winner, TowerLevelEntity.Difficulty difficulty) {
		if (difficulty == TowerLevelEntity.Difficulty.EASY) {
			EasyDaily.unlock(winner);
		} else if (difficulty == TowerLevelEntity.Difficulty.MEDIUM) {
			MediumDaily.unlock(winner);
		} else {
			HardDaily.unlock(winner);
		}
	}

	/**
	 * Every threshold wrapper except winLessTurns passes a null game, so canUnlock always receives
	 * null for them.
	 */
	public static void wonMatch(Profile p, int totalWon) {
		updateGEQ(p, null, totalWon, Wins);
	}

	public static void trailComplete(Profile p, int totalCompleted) {
		updateGEQ(p, null, totalCompleted, Trials);
	}

	public static void wonRanked(Profile p, int totalWon) {
		updateGEQ(p, null, totalWon, RankedWon);
	}

	public static void updateRating(Profile p, int newRating) {
		updateGEQ(p, null, newRating, Rating);
	}

	public static void updateRanking(Profile p, int newRanking) {
		updateLEQ(p, null, newRanking, Ranking);
	}

	public static void wonLimited(Profile p, int totalWon) {
		updateGEQ(p, null, totalWon, LimitedWon);
	}

	public static void dmg10hpIdol(Profile p, Game g) {
		updateType(p, g, DmgIdol10Hp);
	}

	public static void winDestroy5Idols(Profile p, Game g) {
		updateType(p, g, WinDestroy5Idols);
	}

	public static void sixBunnies(Profile p, Game g) {
		updateType(p, g, SixBunnies);
	}

	public static void spectators(Profile profile, int size) {
		updateGEQ(profile, null, size, Spectators);
	}

	public static void resources(Profile profile, int size) {
		updateGEQ(profile, null, size, GetResources);
	}

	public static void winLessTurns(Profile profile, Game g, int turns) {
		updateLEQ(profile, g, turns, WinMPTurns);
	}

	public static void less10sec(Profile profile, Game game) {
		updateType(profile, game, Less10SecPerTurn);
	}

	/**
	 * Unlike updateGEQ, this ignores unlock's return value and stops after the first entry whose
	 * canUnlock(g) is true, whether or not that unlock succeeded.
	 */
	private static void updateType(Profile p, Game g, List<TypeAchievement> as) {
		for (TypeAchievement ta : as) {
			if (ta.canUnlock(g)) {
				ta.unlock(p);
				break; //Ensure only one achievement given at a time
			}
		}
	}

	/**
	 * Recounts the profile's unique cards on every call instead of taking a count from the caller,
	 * then checks that total against UniqueCardTypes.
	 */
	public static void addedCard(Profile p) {
		int unique = Card.countUnique(p);
		updateGEQ(p, null, unique, UniqueCardTypes);
	}

	/**
	 * Resource types other than ORDER, ENERGY and DECAY, and a null type, trigger nothing.
	 */
	public static void winAgainstResource(Profile profile, Resources.ResourceType rt) {
		if (rt == Resources.ResourceType.ORDER) {
			winAgainstResource(profile, MessageEntity.Type.ORDER_START_DECK, (short) 35, OrderStarterDeck, "Order Starter");

		} else if (rt == Resources.ResourceType.ENERGY) {
			winAgainstResource(profile, MessageEntity.Type.ENERGY_START_DECK, (short) 34, EnergyStarterDeck, "Energy Starter");
		} else if (rt == Resources.ResourceType.DECAY) {
			winAgainstResource(profile, MessageEntity.Type.DECAY_START_DECK, (short) 36, DecayStarterDeck, "Decay Starter");
		}
	}

	/**
	 * Uses the stored count for groupId rather than a caller total, so each call moves at most one
	 * tier forward. Example: Energy with 1 tier held passes total 2 to updateGEQ over the entries
	 * at 3, 2 and 1.
	 */
	private static void winAgainstResource(Profile profile, MessageEntity.Type messageType, short groupId, List<GreaterEqualAchievement> as, String deckName) {
		int previousUnlocked = (int) AchievementUnlockEntity.countUnlocked(profile, groupId);

		// Once every tier is held, nothing more is done, so the deck is never given again on later
		// calls.
		if (previousUnlocked >= as.size()) {
			return;
		}

		updateGEQ(profile, null, previousUnlocked + 1, as);
		// This is true only when the win that fills the last tier is being processed. For example,
		// Order has 5 tiers, so the deck is given when 4 were held before this win. The deck is
		// given only if every tier is recorded after updateGEQ.
		if (previousUnlocked == as.size() - 1
				&& AchievementUnlockEntity.countUnlocked(profile, groupId) >= as.size()) {
			//Give deck after final successful win
			DeckCreationUtil.giveTemplateDeck(profile, deckName, false);
			new MessageEntity(profile, messageType).save();
		}
	}

	/**
	 * A false result from unlock ends the walk, and entries further down the list are left for a
	 * later call. Unlocks already made earlier in the same walk stand.
	 */
	private static void updateGEQ(Profile p, Game g, int total, List<GreaterEqualAchievement> as) {
		for (GreaterEqualAchievement wa : as) {
			if (wa.canUnlock(g, total)) {
				if (!wa.unlock(p)) {
					return;
					//Break, but do not suppress earlier unlock (order matters)
				}
			}
		}
	}

	/**
	 * Same walk as updateGEQ over LessEqualAchievement entries: accepted entries are unlocked in
	 * list order, and the first false from unlock stops the loop.
	 */
	private static void updateLEQ(Profile p, Game g, int total, List<LessEqualAchievement> as) {
		for (LessEqualAchievement wa : as) {
			if (wa.canUnlock(g, total)) {
				if (!wa.unlock(p)) {
					return;
				}
			}
		}
	}
}
