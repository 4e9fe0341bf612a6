/*
 * Per-profile game data keyed by the owning profile's id: gold, quick and ranked ratings, starter
 * deck version and social preferences. The ranked rating shown to players is alphaRatingRanked *
 * realRatingRanked, and the named and native queries compute rankings, top lists and rating resets
 * on that same product inside the database. New data starts with real ratings of 1500 and alpha 0,
 * so the shown rating is 0 until alpha grows through incAlphaRatingRanked. The decay and
 * season-reset queries pull real_ranked toward 1500 for all rows at once.
 */
package platform.model.entity;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.google.gson.annotations.Expose;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import platform.message.SkipInMessage;
import platform.service.profile.ProfileDataService;
import platform.service.spectate.SpectatePermission;

@Entity
@Table(name = "profile_data")
@NamedQueries({
        // In getRanking, rank is one plus the number of rows with a strictly higher product, so
        // equal products share a rank. resetRating halves the distance to 1500 and scales alpha:
        // real 1700 becomes 1600, 1300 becomes 1400, and alpha 1.0 becomes 0.65.
        @NamedQuery(name = "ProfileData.sumGold", query = "SELECT SUM(gold) as sum FROM ProfileData pd"),
        @NamedQuery(name = "ProfileData.getRanking", query = "SELECT COUNT(profileId) + 1 FROM ProfileData WHERE (realRatingRanked * alphaRatingRanked) > (SELECT (realRatingRanked * alphaRatingRanked)" +
                "   FROM ProfileData" +
                "   WHERE profileId=?1)"),
        @NamedQuery(name = "ProfileData.getRating", query = "SELECT (realRatingRanked * alphaRatingRanked) FROM ProfileData WHERE profileId=?1"
        ),
        @NamedQuery(name = "ProfileData.getRankingFromRating", query = "SELECT COUNT(profileId) + 1 FROM ProfileData WHERE (realRatingRanked * alphaRatingRanked) > ?1"),
        @NamedQuery(name = "ProfileData.resetRating", query = "UPDATE ProfileData" +
                        " SET realRatingRanked=realRatingRanked-(realRatingRanked-1500)/2, alphaRatingRanked=alphaRatingRanked*0.65")
})
public class ProfileData extends BaseEntity<Integer> {

    private static Dao<ProfileData, Integer> dao = new Dao<ProfileData, Integer>() {};

    // Set from the Profile's id in the constructor; this entity does not generate it.
    @Expose(serialize = false)
    @Id
    @Column(name = "profile_id")
    @SkipInMessage
    public Integer profileId;

    public int gold;

    @Column(name = "real_quick")
    @SkipInMessage
    public int realRatingQuick;

    @Column(name = "real_ranked")
    @SkipInMessage
    public int realRatingRanked;

    // Changed only by incAlphaRatingRanked, resetRating and the database-side update queries.
    @Column(name = "alpha_ranked")
    @SkipInMessage
    private float alphaRatingRanked;

    @Column(name = "starter_deck_version")
    private byte starterDeckVersion;

    @Enumerated(EnumType.STRING)
    @Column(name = "spectate_permission")
    public SpectatePermission spectatePermission;

    @Column(name = "accept_trades")
    public boolean acceptTrades;

    @Column(name = "accept_challenges")
    public boolean acceptChallenges;

    // Not persisted; filled only by updateRating.
    @Transient
    public int rating;

    public static void resetRatingEndOfSeason() {
        dao.executeNamedQuery("ProfileData.resetRating");
    }

    public static long sumGold() {
        return Dao.entityManager().createNamedQuery("ProfileData.sumGold", Long.class).getSingleResult();
    }

    // Ints.checkedCast throws IllegalArgumentException if the count exceeds the int range.
    public static int getRanking(Profile p) {
        Long ranking = dao.getEntityManager().createNamedQuery("ProfileData.getRanking", Long.class)
                .setParameter(1, p.id())
                .getSingleResult();
        return Ints.checkedCast(ranking);
    }

    // The float product is truncated by intValue, e.g. 0.65 * 1600 = 1040.0 gives 1040.
    public static int getRating(Profile p) {
        Float rating = dao.getEntityManager().createNamedQuery("ProfileData.getRating", Float.class)
                .setParameter(1, p.id())
                .getSingleResult();
        return rating.intValue();
    }

    // Gives the rank a given rating would have: one plus the number of profiles whose product is
    // strictly higher.
    public static int getRanking(int rating) {
        Long ranking = dao.getEntityManager().createNamedQuery("ProfileData.getRankingFromRating", Long.class)
                .setParameter(1, (float) rating)
                .getSingleResult();
        return Ints.checkedCast(ranking);
    }

    // Excludes System profiles and keeps the first n rows by product in descending order. Each row
    // is cast as Object[] with name first and rating second, and the rating is read as a Double
    // before truncating to int.
    public static List<ProfileRating> getTopRanked(int n) {
        List ranks = Dao.entityManager().createNativeQuery("SELECT p.name, " +
                "PD.rating " +
                "FROM (( SELECT pd.profile_id, pd.alpha_ranked * pd.real_ranked AS rating" +
                "         FROM profile_data pd) PD) " +
                "INNER JOIN profiles p " +
                "ON p.id = PD.profile_id AND p.admin_role <> 'System' " +
                "ORDER BY PD.rating DESC")
                .setMaxResults(n).getResultList();

        List<ProfileRating> prs = Lists.newArrayList();
        for (Object o: ranks) {
            Object[] row = (Object[]) o;
            prs.add(new ProfileRating((String)row[0], ((Double)row[1]).intValue()));

        }
        return prs;
    }

    // Same ordering and exclusion as getTopRanked, but maps p.* to full Profile entities.
    public static List<Profile> getTopRankedProfiles(int n) {
        return Dao.entityManager().createNativeQuery("SELECT p.* " +
                "FROM (( SELECT pd.profile_id, pd.alpha_ranked * pd.real_ranked AS rating" +
                "         FROM profile_data pd) PD) " +
                "INNER JOIN profiles p " +
                "ON p.id = PD.profile_id AND p.admin_role <> 'System' " +
                "ORDER BY PD.rating DESC", Profile.class).setMaxResults(n).getResultList();
    }

    public static void deleteFor(Profile p) {
        ProfileData pd = findOrCreate(p);
        dao.delete(pd);
    }

    // Rejects c outside [0, 1], then moves real_ranked the fraction c of the way toward 1500 from
    // both sides. For example, with c=0.1, 1700 becomes ROUND(1680) = 1680 and 1300 becomes 1320.
    public static void decayRatings(float c) {
        if (c < 0 || c > 1)
            throw new IllegalStateException("c must be within [0, 1]: " + c);

        decayRatingsUpwards(c);
        decayRatingsDownwards(c);
    }

    // Create default profile data if it doesn't already exist
    public static ProfileData findOrCreate(Profile profile) {
        return ProfileDataService.get().getData(profile.id());
    }

    @SuppressWarnings("unchecked")
    private static void decayRatingsUpwards(float c) {
        Dao.entityManager().createNativeQuery("UPDATE profile_data " +
                "SET" +
                // 0.0001 is added to avoid 0 / 0 = NaN
                " alpha_ranked = (0.0001 + real_ranked * alpha_ranked) / ROUND(real_ranked - ?1 * (real_ranked - 1500))," +
                " real_ranked = ROUND(real_ranked - ?1 * (real_ranked - 1500))" +
                " WHERE real_ranked < 1500")
                .setParameter(1, c)
                .executeUpdate();
    }

    @SuppressWarnings("unchecked")
    private static void decayRatingsDownwards(float c) {
        Dao.entityManager().createNativeQuery("UPDATE profile_data" +
                " SET real_ranked = ROUND(real_ranked - ?1 * (real_ranked - 1500))" +
                " WHERE real_ranked > 1500")
                .setParameter(1, c)
                .executeUpdate();
    }

    @SuppressWarnings("unused")
    public ProfileData() { // empty constructor needed by JPA
    }

    // New data gets the given gold, starter deck version 0, ALLOW_CHAT spectating, and trades and
    // challenges enabled, then has its ratings reset.
    public ProfileData(Profile p, int startGold) {
        this.profileId = p.id();
        this.gold = startGold;
        this.starterDeckVersion = 0;
        this.spectatePermission = SpectatePermission.ALLOW_CHAT;
        this.acceptTrades = true;
        this.acceptChallenges = true;

        resetRating();
    }

    @Override
    public Integer id() {
        return profileId;
    }

    public void incAlphaRatingRanked(float plateauedValue) {
        // Capped at 1, e.g. 0.95 + 0.1 gives 1.0.
        alphaRatingRanked = Math.min(1, alphaRatingRanked + plateauedValue);
    }

    public float getAlphaRatingRanked() {
        return alphaRatingRanked;
    }

    public void updateRating() {
        rating = calculateRankedRating();
    }

    public int calculateRankedRating() {
        // The cast truncates, e.g. alpha 0.5 and real 1531 give 765.
        return (int)(alphaRatingRanked * realRatingRanked);
    }

    public ProfileData save() {
        return dao.save(this);
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    /**
     * @return the current starter deck version of this user.
     */
    public int starterDeckVersion() {
        return starterDeckVersion;
    }

    /**
     * @param newVersion the new starter deck version
     */
    public void setStarterDeckVersion(byte newVersion) {
        this.starterDeckVersion = newVersion;
    }

    // Both real ratings return to 1500 while alpha drops to 0, so calculateRankedRating gives 0
    // until alpha grows again.
    public void resetRating() {
        realRatingQuick = 1500;
        realRatingRanked = 1500;
        alphaRatingRanked = 0; // rating will thus be 0
    }
}
