/*
 * Stores weekly award rows and serves the current week's winners through a static cache.
 * getActiveWinners picks, for each win type, the highest-id row of the latest week and fills in
 * the user name from Profile. It caches that list keyed by the table's highest id, so any new
 * insert forces a reload. updateCachedWinnersSpectatableGames attaches live game ids to the cached
 * objects. Other statics count a profile's gold wins and rank players by ranked wins since a date.
 */
package platform.model.entity;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.google.gson.annotations.Expose;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import platform.service.spectate.SpectatableGameRegistry;

@Entity
@Table(name="weekly_winners")
@NamedQueries({
  // The subquery takes the latest week across all win types. A type with no row in that week
  // therefore returns nothing, even if it has rows in earlier weeks.
  @NamedQuery(name="WeeklyWinner.activeWinners", query="SELECT ww FROM WeeklyWinner ww WHERE ww.winType=? AND ww.yearAndWeek=(SELECT max(w2.yearAndWeek) FROM WeeklyWinner w2) ORDER BY ww.longId DESC"),
  @NamedQuery(name="WeeklyWinner.lastId", query="SELECT ww.longId FROM WeeklyWinner ww ORDER BY ww.longId DESC")
})
public class WeeklyWinner {
  private static Dao<WeeklyWinner, Long> dao = new Dao<WeeklyWinner, Long>() {};
  
  // cacheVersion holds the getLastId value seen when the cache was filled, or 0 for an empty
  // table.
  private static List<WeeklyWinner> cachedWeeklyWinners = null;
  private static long cacheVersion = 0;
  
  @Id
  @Expose(serialize=false)
  @GeneratedValue
  @Column(name="id")
  public long longId;

  @Column(name="profile_id")
  public Integer profileId;
  
  @Expose(serialize=false)
  @Column(name="week")
  public int yearAndWeek;
  
  @Enumerated(EnumType.STRING)
  @Column(name="win_type")
  public WinType winType;
  
  // Not persisted; getActiveWinners fills it in from the winner's Profile.
  @Transient
  public String userName;

  // Not persisted; set only by updateCachedWinnersSpectatableGames.
  @Transient
  Long gameId;
  
  public WeeklyWinner() {
  }
  
  public WeeklyWinner(Profile profile, int yearAndWeek, WinType winType) {
    this.profileId = profile.id();
    this.yearAndWeek = yearAndWeek;
    this.winType = winType;
  }
  
  public void save() {
    dao.save(this);
  }
  
  // Returns the first active win type held by the profile, in WinType declaration order, or null
  // if the profile holds none.
  public static WinType getWinType(Profile p) {
    List<WeeklyWinner> activeWinners = getActiveWinners();
    for (WeeklyWinner ww : activeWinners) if (ww.profileId.equals(p.id())) return ww.winType;
    return null;
  }
  
  public static List<WeeklyWinner> getActiveWinners() {
    // The highest-id query runs on every call, including calls answered from the cache.
    long cacheId = getLastId();
    
    // The cache is reused only while no row has been added since it was filled and
    // clearActiveWinners has not emptied it.
    if (cacheId == cacheVersion && cachedWeeklyWinners != null) return cachedWeeklyWinners;
    
    List<WeeklyWinner> weeklyWinners = Lists.newArrayList();
    for(WinType wt : WinType.values()) {
      // Given the DESC ordering, the first row is the highest-id winner of this type in the latest
      // week.
      WeeklyWinner winner = dao.findFirstByNamedQuery("WeeklyWinner.activeWinners", wt);
      if (winner != null) {
        Profile profile = Profile.findById(winner.profileId);
        if (profile != null) winner.userName = profile.name;
        else winner.userName = "Jane Doe";
        weeklyWinners.add(winner);
      }
    }
    
    // The cache now holds fresh objects whose gameId is null until
    // updateCachedWinnersSpectatableGames runs again.
    cachedWeeklyWinners = weeklyWinners;
    cacheVersion = cacheId;
    
    return weeklyWinners;
  }
  
  // Only the list is dropped, and cacheVersion is left as it was, so the next getActiveWinners
  // call rebuilds the list.
  public static void clearActiveWinners() {
    cachedWeeklyWinners = null;
  }
  
  public static void updateCachedWinnersSpectatableGames() {
    List<WeeklyWinner> activeWinners = getActiveWinners();
    // Writes onto the cached objects themselves, so later getActiveWinners callers see these game
    // ids until the cache is rebuilt.
    for (WeeklyWinner ww : activeWinners) ww.gameId = SpectatableGameRegistry.getGameIdForPlayerName(ww.userName);
  }
  
  public static int getYearAndWeek(Calendar calendar) {
    // Uses the week-based year rather than the calendar year. A week-year Y with week 7 gives
    // Y*100+7, so the values sort by week across years.
    return calendar.getWeekYear() * 100 + calendar.get(Calendar.WEEK_OF_YEAR);
  }
  
  public static long getLastId() {
    List<Long> ids = dao.getEntityManager().createNamedQuery("WeeklyWinner.lastId", Long.class).setMaxResults(1).getResultList();
    // Returns 0 when the table is empty.
    return ids.isEmpty() ? 0 : ids.get(0);
  }
  
  public static int countWinTimes(Profile p) {
    Long count = Dao.entityManager()
                  .createQuery("SELECT COUNT(*) FROM WeeklyWinner WHERE profileId=?1 AND win_type='GOLD'", Long.class)
                  .setParameter(1, p.id())
                  .getSingleResult();
    // Only GOLD rows are counted. checkedCast throws IllegalArgumentException if the count exceeds
    // the int range.
    return Ints.checkedCast(count);
  }
  
  public static List<RankedWinner> getRankedWinsList(int maxCount, Calendar since) {
    // Counts ranked-match wins per profile since the given time, with the most wins first, capped
    // at maxCount rows.
    List<?> results = Dao.entityManager().createNativeQuery(
          "SELECT game_player_stats.profile_id,COUNT(*) as wins from game_player_stats,game_stats WHERE game_player_stats.win=1 AND game_player_stats.game_id=game_stats.id AND game_stats.game_type='MP_RANKED' AND game_stats.ts>=:since GROUP BY game_player_stats.profile_id ORDER BY wins DESC")
          .setMaxResults(maxCount)
          .setParameter("since", since, TemporalType.TIMESTAMP)
          .getResultList();
    List<RankedWinner> rankedWinningPlayers = Lists.newArrayList();;
    for (Object o : results) {
      Object[] row = (Object[])o;
      // row[0] goes through toString so any numeric id type parses. row[1] is cast to BigInteger,
      // the type the native COUNT(*) returns.
      rankedWinningPlayers.add(new RankedWinner(
          Integer.parseInt(row[0].toString()),
          ((BigInteger) row[1]).intValue()
          ));
    }
    
    return rankedWinningPlayers;
  }
  
  public static enum WinType {
    GOLD("weekly_first_reward", "First place"),
    SILVER("weekly_second_reward", "Second place"),
    BRONZE("weekly_third_reward", "Third place"),
    MOST_WINS("weekly_most_wins_reward", "Most wins");
    
    public String goldRewardDatabaseName;
    public String announcementName;
    
    WinType(String goldRewardDatabaseName, String announcementName) {
      this.goldRewardDatabaseName = goldRewardDatabaseName;
      this.announcementName = announcementName;
    }
  }

  // Holds one row of getRankedWinsList: a profile id and its win count.
  public static class RankedWinner {
    public Integer profileId;
    public int wins;
    
    public RankedWinner(Integer profileId, int wins) {
      this.profileId = profileId;
      this.wins = wins;
    }
  }
}
