/*
 * Runs a background job that, on the configured weekday, posts heads-up announcements three hours
 * and one hour before the configured hour, and at that hour rewards the weekly ladder winners. The
 * job keeps a state number between runs so each step fires once per week. Building the list pays
 * gold and badges to the top three and to the player with the most ranked wins, then unlocks
 * avatar parts for the top 50. It then replaces the active winners, and at season end awards the
 * season, resets ratings and moves the season end forward.
 */
package platform.service;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Weeks;

import platform.message.chat.Whisper;
import platform.message.lobby.UpdateWeeklyWinners;
import platform.message.profile.ProfileDataInfo;
import platform.message.server.AnnounceMessage;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.ProfileRating;
import platform.model.entity.WeeklyWinner;
import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;
import platform.model.entity.vars.Vars;
import platform.service.relay.RelayService;
import platform.service.server.JobThread;
import platform.util.LogUtil;

public class WeeklyWinnerService {

	private static final TimeZone WINNER_TIMEZONE = TimeZone.getTimeZone("Europe/Stockholm");
	/**
	 * The job states are compared only for inequality, so the numeric values matter only in being
	 * distinct.
	 */
	private static final int STATE_ANNOUNCED_3H = 1;
	private static final int STATE_ANNOUNCED_1H = 2;
	private static final int STATE_COMPILED_LIST = 3;

	private static class WeeklyWinnersThread extends JobThread {

		public WeeklyWinnersThread() {
			super("weekly_winners");
		}

		/**
		 * Example with hour 20: hours 17 and 18 give the three-hour notice, hour 19 gives the
		 * one-hour notice, and hour 20 or later builds the list once. The compiled state then
		 * matches none of the branches for the rest of that day. It also carries over to the next
		 * week, where it differs from the three-hour state, so the cycle starts again. Hours
		 * before 17, and other days, leave the state unchanged.
		 */
		@Override
		public int execute(int currentState) {
			int winDayOfWeek = Vars.weeklyWinnersDay();
			int winHourOfDay = Vars.weeklyWinnersHour();
			Calendar calendar = Calendar.getInstance(WINNER_TIMEZONE);
			if (calendar.get(Calendar.DAY_OF_WEEK) == winDayOfWeek) {
				int activeHour = calendar.get(Calendar.HOUR_OF_DAY);

				if (activeHour >= winHourOfDay && currentState != STATE_COMPILED_LIST) {
					buildWeeklyWinnerList();
					currentState = STATE_COMPILED_LIST;
				}
				else if (activeHour == winHourOfDay - 1 && currentState != STATE_ANNOUNCED_1H) {
					announceOneHourHeadsUp();
					currentState = STATE_ANNOUNCED_1H;
				}
				else if (activeHour >= winHourOfDay - 3 && activeHour < (winHourOfDay - 1)
						&& currentState != STATE_ANNOUNCED_3H) {
					announceThreeHourHeadsUp();
					currentState = STATE_ANNOUNCED_3H;
				}
			}
			return currentState;
		}
	}

	public static void initWeeklyWinners() {
		new WeeklyWinnersThread().start();
	}

	/**
	 * Announces and rewards the weekly winners, lets the currently active winners expire
	 * and broadcasts a new UpdateWeeklyWinners message to all users
	 */
	private static void buildWeeklyWinnerList() {
		announce("<color=#f1ebb4>Announcing weekly ladder winners!</color>");
		Calendar calendar = Calendar.getInstance();
		// Top-ranked winners are recorded before the count below, so a first-time winner counts 1.
		int currentWeek = WeeklyWinner.getYearAndWeek(calendar);
		Profile topProfile = buildTopRankedPlayers(currentWeek);
		buildTopWinningPlayer(currentWeek);
		if (topProfile != null) {
			int goldWinCount = WeeklyWinner.countWinTimes(topProfile);
			if (goldWinCount == 1) {
				announce(String.format("<color=#c3be89>This was the first week %s took first place! Congratulations!</color>", topProfile.name));
			} else {
				announce(String.format("<color=#c3be89>%s has won first place %d times! Congratulations!</color>", topProfile.name, goldWinCount));
			}
		}

		awardAvatars();
		announce("<color=#c3be89>Full avatar sets have been awarded to top 1-10. Head, torso and legs to 11-25. Torso and legs to 26-50.</color>");

		LogUtil.game.info("DONE UPDATING WEEKLY WINNERS");
		// Active winners are cleared and then re-read, so the broadcast carries whatever
		// clearActiveWinners leaves active.
		WeeklyWinner.clearActiveWinners();
		MessageCenter.broadcast(new UpdateWeeklyWinners(WeeklyWinner.getActiveWinners()));

		if (isSeasonEnd()) {
			announce("<color=#f1ebb4>Announcing season winners!</color>");
			awardSeason();
			announce("<color=#f1ebb4>Ratings have been reset, welcome to a new season!</color>");
		} else {
			int weeksLeft = weekLeftOfSeason();
			// One week reads "week!", more reads "weeks!".
			announce("<color=#f1ebb4>The season ends in " + weeksLeft + " week" + (weeksLeft > 1 ? "s!" : "!") + "</color>");
		}
	}

	/**
	 * Ties share a rank that rises by one per distinct rating. For example, ratings 1800, 1800,
	 * 1700 give ranks 1, 1, 2, so both tied players are announced as season winners. Only ranks 1
	 * to 3 are announced. Ratings are reset only after the loop, because the top list is read from
	 * the current ratings.
	 */
	private static void awardSeason() {
		List<ProfileRating> profiles = ProfileData.getTopRanked(25);

		int rank = 0;
		int lastRating = Integer.MIN_VALUE;
		for (int i = 0; i < profiles.size(); i++) {
			ProfileRating profile = profiles.get(i);
			if (profile.rating != lastRating) {
				rank++;
				lastRating = profile.rating;
			}
			if (rank == 1) {
				if (giveAvatarParts(Profile.findByName(profile.name), getAvatarParts(330, 340))) {
					Whisper.systemWhisper(profile.name, "Congratulation, you have won this seasons ranked competition! You have been awarded a special top-25 avatar head.");
				}
			} else {
				if (giveAvatarParts(Profile.findByName(profile.name), getAvatarParts(330, 340))) {
					Whisper.systemWhisper(profile.name, "Congratulation, you are in the " + rank + " place this season! You have been awarded a special top-25 avatar head.");
				}
			}

			if (rank == 1) {
				announce(String.format("<color=#c3be89>%s won this season! Congratulations!</color>", profile.name));
			} else if (rank == 2) {
				announce(String.format("<color=#c3be89>%s came second this season! Congratulations!</color>", profile.name));
			} else if (rank == 3) {
				announce(String.format("<color=#c3be89>%s came third this season! Congratulations!</color>", profile.name));
			}
		}
		ProfileData.resetRatingEndOfSeason();
		bumpSeason();
	}

	private static void awardAvatars() {
		List<Profile> topRankedProfiles = ProfileData.getTopRankedProfiles(50);

		// Type ids that do not resolve are dropped, so a set can be smaller than listed. The
		// top-10 set contains the top-25 set, and the top-25 set contains the top-50 set.
		List<AvatarTypeEntity> arms = getAvatarParts(324, 326, 334, 336);
		List<AvatarTypeEntity> head = getAvatarParts(331, 341);
		List<AvatarTypeEntity> torso = getAvatarParts(325, 335);
		List<AvatarTypeEntity> legs = getAvatarParts(333, 343);

		List<AvatarTypeEntity> top10 = Lists.newArrayList(arms);
		top10.addAll(head);
		top10.addAll(torso);
		top10.addAll(legs);
		List<AvatarTypeEntity> top25 = Lists.newArrayList(head);
		top25.addAll(torso);
		top25.addAll(legs);
		List<AvatarTypeEntity> top50 = Lists.newArrayList(torso);
		top50.addAll(legs);

		// The placing is advanced before the award, so the first profile counts as 0. Ties keep the
		// same placing, which means more than 10 profiles can get the top-10 set.
		int placing = -1;
		int lastRating = Integer.MIN_VALUE;
		for (Profile p : topRankedProfiles) {
			int rating = ProfileData.getRating(p);
			if (rating != lastRating) {
				placing++;
				lastRating = rating;
			}
			if (placing < 10) {
				if (giveAvatarParts(p, top10)) {
					Whisper.systemWhisper(p.name, "Congratulations you are in the top 10! You've been awarded a special avatar set.");
				}
			} else if (placing < 25) {
				if (giveAvatarParts(p, top25)) {
					Whisper.systemWhisper(p.name, "Congratulations you are in the top 25! You've been awarded special head, torso and legs avatar parts.");
				}
			} else {
				if (giveAvatarParts(p, top50)) {
					Whisper.systemWhisper(p.name, "Congratulations you are in the top 50! You've been awarded special torso and leg avatar parts.");
				}
			}
		}
	}

	/**
	 * Looks up each type id in order and keeps only those found, so the result may be empty.
	 */
	private static List<AvatarTypeEntity> getAvatarParts(Integer... parts) {
		List<AvatarTypeEntity> toGive = Lists.newArrayList();
		for (int i = 0; i < parts.length; i++) {
			Integer typeId = parts[i];
			AvatarTypeEntity ate = AvatarTypeEntity.find(typeId);
			if (ate != null) {
				toGive.add(ate);
			}
		}
		return toGive;
	}

	/**
	 * Skips common types and parts the profile already has, and returns true only if at least one
	 * part was newly unlocked. Callers whisper only then, so re-awarding the same parts stays
	 * silent.
	 */
	private static boolean giveAvatarParts(Profile profile, List<AvatarTypeEntity> parts) {
		boolean given = false;
		for (AvatarTypeEntity ate : parts) {
			if (ate.type != AvatarTypeEntity.Type.COMMON) {
				if (!AvatarUnlockEntity.hasUnlocked(profile, ate)) {
					AvatarUnlockEntity.unlock(profile, ate);
					given = true;
				}
			}
		}
		return given;
	}

	/**
	 * Lets the top 3 players win a weekly win.
	 */
	private static Profile buildTopRankedPlayers(int currentWeek) {
		List<Profile> topRankedProfiles = ProfileData.getTopRankedProfiles(3);
		if (!topRankedProfiles.isEmpty()) {
			int placing = 0;
			for (Profile p : topRankedProfiles) {
				// Placing indexes the WinType constants in declaration order. At most three
				// profiles are returned, so indexes 0 to 2 are used.
				WeeklyWinner.WinType winType = WeeklyWinner.WinType.values()[placing++];

				int goldReward = createReward(p, currentWeek, winType);

				announce(String.format("<color=#c3be89>%s (%d Gold): <color=#ff9966>%s</color></color>",
						winType.announcementName, goldReward, p.name));
			}
			return topRankedProfiles.get(0);
		}
		return null;
	}

	/**
	 * Awards the player who won the most ranked battles during the last seven days
	 *
	 */
	private static void buildTopWinningPlayer(int currentWeek) {
		Calendar calendar = Calendar.getInstance();
		// Counts ranked wins from the same time seven days ago. Only the single top entry is
		// requested.
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		List<WeeklyWinner.RankedWinner> rankedWinsList = WeeklyWinner.getRankedWinsList(1, calendar);
		if (!rankedWinsList.isEmpty()) {
			WeeklyWinner.RankedWinner rw = rankedWinsList.get(0);
			Profile winner = Profile.findById(rw.profileId);
			// A winner id with no profile skips the reward and the announcement.
			if (winner == null) {
				return;
			}

			int goldReward = createReward(winner, currentWeek, WeeklyWinner.WinType.MOST_WINS);
			if (giveAvatarParts(winner, getAvatarParts(332, 342))) {
				Whisper.systemWhisper(winner.name, "You've been awarded " + goldReward + " gold and special avatar heads for earning the Weekly Winner badge for Most Ranked Wins. Congratulations!");
			} else {
				Whisper.systemWhisper(winner.name, "You've been awarded " + goldReward + " gold for earning the Weekly Winner badge for Most Ranked Wins. Congratulations!");
			}

			announce(String.format("<color=#c3be89>%s (%d Gold): <color=#ff9966>%s</color>"
					+ " (won %d ranked matches)</color>",
					WeeklyWinner.WinType.MOST_WINS.announcementName, goldReward, winner.name, rw.wins));
		}

		LogUtil.game.info("DONE UPDATING TOP PLAYER");
	}

	private static void announceThreeHourHeadsUp() {
		if (isSeasonEnd()) {
			announce("<color=#f1ebb4>Season winner and weekly ladder winners are determined "
					+ "in three hours!</color>");
		} else {
			announce("<color=#f1ebb4>Weekly ladder winners are determined in three hours!</color>");
		}
	}

	private static void announceOneHourHeadsUp() {
		if (isSeasonEnd()) {
			announce("<color=#f1ebb4>Season winner and weekly ladder winners are determined "
					+ "in 60 minutes!</color>");
		} else {
			announce("<color=#f1ebb4>Weekly ladder winners are determined in 60 minutes!</color>");
		}
	}

	/**
	 * @param p			The winner
	 * @param currentWeek	The week the reward was achieved in
	 * @param winType	The type of the win
	 * @return The gold reward given for this win
	 */
	private static int createReward(Profile p, int currentWeek, WeeklyWinner.WinType winType) {
		// The winner record is saved before gold is added. ProfileDataInfo is then sent to the
		// winner so their client sees the new balance.
		WeeklyWinner winner = new WeeklyWinner(p, currentWeek, winType);
		winner.save();
		int reward = Vars.weeklyWinnersReward(winType.goldRewardDatabaseName);

		TransactionService.addGold(p, reward);

		MessageCenter.post(new ProfileDataInfo(p), p);

		return reward;
	}

	private static void announce(String announcement) {
		RelayService.postToGameAndLobbies(new AnnounceMessage(announcement));
	}

	/**
	 * Compares the current week-of-year with the stored season-end week.
	 */
	private static boolean isSeasonEnd() {
		Calendar calendar = Calendar.getInstance();
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		return weekOfYear == Vars.seasonNext();
	}

	private static void bumpSeason() {
		Calendar calendar = Calendar.getInstance();
		// Moves forward by seasonWeeks whole weeks and stores the resulting week number. For
		// example, week 50 with 8 season weeks lands in the following year's early weeks, because
		// Calendar wraps the year.
		calendar.add(Calendar.DAY_OF_MONTH, 7 * Vars.seasonWeeks());
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		Vars.setSeasonNext(weekOfYear);
	}

	private static int weekLeftOfSeason() {
		Calendar calendar = Calendar.getInstance();
		int now = calendar.get(Calendar.WEEK_OF_YEAR);
		int next = Vars.seasonNext();
		return weeksLeftOfSeason(now, next);
	}

	private static int weeksLeftOfSeason(int weekNow, int weekEnd) {
		// Both weeks are set within the current weekyear, so an end week in the next year comes
		// out negative and gets 52 added. For example, now 50 and end 6 gives -44 + 52 = 8.
		DateTime now = new DateTime(DateTimeZone.UTC).withWeekOfWeekyear(weekNow);
		DateTime end = new DateTime(DateTimeZone.UTC).withWeekOfWeekyear(weekEnd);
		int ws = Weeks.weeksBetween(now, end).getWeeks();
		return ws < 0 ? ws + 52 : ws;
	}
}
