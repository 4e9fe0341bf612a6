/*
 * Builds the profile page for a requested profile id or, when none is given, for the sender.
 * handle resolves the profile and fails if it is missing. It then fills the public fields from
 * profile data, game stats, the rating service, avatar and idol setup, card counts and achievement
 * unlocks. It returns itself as the reply.
 */
package platform.message.profile;

import battle.Game;

import java.util.Calendar;
import java.util.List;

import platform.message.Message;
import platform.message.SkipInMessage;
import platform.model.entity.GamePlayerStat;
import platform.model.entity.GameStat;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.achievement.AchievementUnlockEntity;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;
import platform.model.entity.card.Card;
import platform.model.entity.idol.IdolSetupEntity;
import platform.model.entity.idol.IdolUnlockEntity;
import platform.service.RatingService;

public class ProfilePageInfo extends ProfileMessage {
    public String name;
    public int gold;
    public int rating;

    public int gamesPlayed;
    public int gamesWon;
    public int rankedWon;
    public int limitedWon;

    /**
     * Starts at 1 and is replaced by ProfileData.getRanking once handle gets past the profile
     * check.
     */
    public int ranking = 1;

    public int rank;
    public int winsForRank;

    public long scrollsCommon;
    public long scrollsUncommon;
    public long scrollsRare;
    public int uniqueTypes;

    public Calendar lastGamePlayed;

    public AvatarEntity avatar;
    public IdolSetupEntity idols;

    public List<Integer> unlockedAvatarTypes;
    public List<Short> unlockedIdolTypes;
    public List<Short> unlockedAchievementTypes;

    /**
     * Request-only field naming which profile to show; the annotation keeps it out of the sent
     * message.
     */
    @SkipInMessage
    public Integer profileId;

    @Override
    public Message handle() {
        Profile profile;

        // Avatar and idol unlock lists are filled only when the sender views their own page; for
        // another profile they stay null. Achievement unlocks are loaded in both cases.
        if (profileId != null) {
            profile = Profile.findById(profileId);
        } else {
            profile = sender;

            unlockedAvatarTypes = AvatarUnlockEntity.getAllUnlocks(sender);
            unlockedIdolTypes = IdolUnlockEntity.getAllUnlocks(sender);
        }

        if (profile == null) {
            // An unknown profileId ends here with a failure reply, before any stats are read.
            return fail("User profile was not found");
        }

        ProfileData pa = ProfileData.findOrCreate(profile);

        name = profile.name;
        gold = pa.gold;
        rating = pa.rating;

        gamesPlayed = GameStat.gamesPlayed(profile);
        gamesWon = GamePlayerStat.gamesWon(profile);
        limitedWon = GamePlayerStat.gamesWon(profile, Game.GameType.MP_LIMITED);
        rankedWon = GamePlayerStat.gamesWon(profile, Game.GameType.MP_RANKED);

        ranking = ProfileData.getRanking(profile);

        rank = RatingService.getRankFor(pa);
        winsForRank = RatingService.getWinsNeededForRank(pa);

        // findOrCreate gives the reply an avatar and idol setup even for a profile that never
        // saved one.
        avatar = AvatarEntity.findOrCreate(profile);
        idols = IdolSetupEntity.findOrCreate(profile, IdolSetupEntity.IdolSetupType.DEFAULT);

        GameStat last = GameStat.lastGamePlayed(profile);
        // A profile with no games has no last GameStat, so the timestamp is left null.
        lastGamePlayed = last == null ? null : last.timestamp();

        // Rarity codes 0, 1 and 2 go to the common, uncommon and rare counts in that order.
        scrollsCommon = Card.countRarity(profile, 0);
        scrollsUncommon = Card.countRarity(profile, 1);
        scrollsRare = Card.countRarity(profile, 2);
        uniqueTypes = Card.countUnique(profile);

        unlockedAchievementTypes = AchievementUnlockEntity.getAllUnlocks(profile);

        return this;
    }
}
