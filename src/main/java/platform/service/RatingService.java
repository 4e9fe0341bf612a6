package platform.service;

import battle.Game;
import battle.Player;

import platform.message.battle.RatingUpdate;
import platform.model.entity.ProfileData;
import platform.service.achievement.Achievements;

/**
 * Elo ratings. Ranked games change the ranked rating, which is shown as real rating times alpha;
 * alpha grows with every ranked game, so new players climb to their real rating. Quick matches
 * change the hidden quick rating used for matching. Ranks are steps of the shown rating.
 */
public class RatingService {

    /**
     * Largest change per game. Against an equal opponent a win gains K/2 = 16.
     */
    private static final int K = 32;
    private static final float ALPHA_PER_GAME = 0.05f;
    private static final int RANK_STEP = 100;
    private static final int MAX_RANK = 20;

    public static RatingUpdate updateRatings(Game game) {
        ProfileData white = data(game.whitePlayer());
        ProfileData black = data(game.blackPlayer());
        // Read before any change, so the reported differences are this game's gain or loss.
        int whiteOldRating = rating(white), blackOldRating = rating(black);
        int whiteOldRank = getRankFor(white), blackOldRank = getRankFor(black);

        // Games with a robot, and game types other than ranked and quick, change nothing and
        // report 0 for the robot side.
        if (white != null && black != null && (game.type == Game.GameType.MP_RANKED || game.type == Game.GameType.MP_QUICKMATCH)) {
            // whiteWon is false whenever the winner is not the white player.
            boolean whiteWon = game.winner() == game.whitePlayer();
            if (game.type == Game.GameType.MP_RANKED) {
                // White gains exactly what black loses, so the sum of the two real ratings stays
                // the same.
                int delta = delta(white.realRatingRanked, black.realRatingRanked, whiteWon);
                white.realRatingRanked += delta;
                black.realRatingRanked -= delta;
                // Only ranked games raise alpha. Quick matches leave the shown ranked rating's
                // scale alone.
                white.incAlphaRatingRanked(ALPHA_PER_GAME);
                black.incAlphaRatingRanked(ALPHA_PER_GAME);
            } else {
                int delta = delta(white.realRatingQuick, black.realRatingQuick, whiteWon);
                white.realRatingQuick += delta;
                black.realRatingQuick -= delta;
            }
            white.updateRating();
            black.updateRating();
            white.save();
            black.save();
            // Achievements are updated after both records are saved.
            if (game.type == Game.GameType.MP_RANKED) {
                for (Player p : new Player[] { game.whitePlayer(), game.blackPlayer() }) {
                    // Picked by identity, so each player is paired with its own record.
                    ProfileData pd = p == game.whitePlayer() ? white : black;
                    Achievements.updateRating(p.profile, pd.rating);
                    Achievements.updateRanking(p.profile, ProfileData.getRanking(p.profile));
                }
            }
        }

        return new RatingUpdate(rating(white), rating(white) - whiteOldRating, rating(black), rating(black) - blackOldRating,
                getRankFor(white), whiteOldRank, getRankFor(black), blackOldRank,
                getWinsNeededForRank(white), getWinsNeededForRank(black));
    }

    /** Robots have no rating; 0 is reported for them. */
    public static int getRankFor(ProfileData pd) {
        // Rating 1250 gives rank 12, and any rating of 2000 or more gives 20.
        return pd == null ? 0 : Math.min(MAX_RANK, pd.rating / RANK_STEP);
    }

    /**
     * Ranked wins against an equal opponent needed to reach the next rank; 0 at the top rank.
     */
    public static int getWinsNeededForRank(ProfileData pd) {
        if (pd == null || getRankFor(pd) >= MAX_RANK) {
            return 0;
        }
        // Simulates wins of +16 real and +0.05 alpha each. For real 1500, alpha 0.8 and target
        // 1300: 1516*0.85 = 1288 is still short, and 1532*0.9 = 1378 reaches it, so 2 wins.
        int target = (getRankFor(pd) + 1) * RANK_STEP;
        int real = pd.realRatingRanked;
        float alpha = pd.getAlphaRatingRanked();
        int wins = 0;
        while ((int) (alpha * real) < target) {
            real += K / 2;
            // Alpha stops at 1, and real grows every pass, so the loop ends for any target up to
            // MAX_RANK*RANK_STEP.
            alpha = Math.min(1, alpha + ALPHA_PER_GAME);
            wins++;
        }
        return wins;
    }

    /** Rating change of a against b, the opposite change for b. */
    private static int delta(int a, int b, boolean aWon) {
        // Expected score of a. For a 1600 and b 1400 it is 0.76, so a win gives +8 and a loss
        // gives -24.
        double expected = 1 / (1 + Math.pow(10, (b - a) / 400.0));
        return (int) Math.round(K * ((aWon ? 1 : 0) - expected));
    }

    private static ProfileData data(Player player) {
        // Robots get no record, and null stands for them below.
        return player.isRobot() ? null : ProfileData.findOrCreate(player.profile);
    }

    private static int rating(ProfileData pd) {
        return pd == null ? 0 : pd.rating;
    }
}
