/*
 * Records one game's two participating profiles, game type, server, optional custom game id and
 * creation time, and offers queries over a profile's games. A profile counts as a participant when
 * it holds either the white or the black seat, and every query here checks both columns.
 */
package platform.model.entity;

import battle.Game;

import com.google.common.primitives.Ints;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "game_stats")
public class GameStat extends BaseEntity<Long> {

	private static Dao<GameStat, Long> dao = new Dao<GameStat, Long>() { };

	public static GameStat find(long gameId) {
		return dao.findById(gameId);
	}

	public static int gamesPlayed(Profile p) {
        // Counts matching rows, so each game is counted once even if both seats hold the same
        // profile.
        Long gamesPlayed = Dao.entityManager().createQuery("SELECT COUNT(gs.id) AS gamesPlayed FROM GameStat gs " +
        		"WHERE (gs.whiteProfileId=?1 OR gs.blackProfileId=?1)", Long.class)
        		.setParameter(1, p.id())
                .getSingleResult();
        return Ints.checkedCast(gamesPlayed);
	}
	
	public static GameStat lastGamePlayed(Profile p) {
        // Returns the game with the highest id, or null when the profile has none. Only one row is
        // fetched.
        List<GameStat> last = Dao.entityManager().createQuery("SELECT gs FROM GameStat gs " +
        		"WHERE (gs.whiteProfileId=?1 OR gs.blackProfileId=?1) ORDER BY id DESC", GameStat.class)
        		.setParameter(1, p.id())
        		.setMaxResults(1)
                .getResultList();
        
        if (last.isEmpty()) return null;
        
        return last.get(0);
	}

	public static boolean mayReceiveMultiplayerChallengeReward(Profile profile) {
		// Counts today's unranked multiplayer games in which the profile held either seat,
		// comparing DATE(ts) with the database's CURDATE(). The result is true while the count is
		// below 6, so 5 gives true and 6 gives false.
		Query q = Dao.entityManager().createNativeQuery(
				"SELECT COUNT(*) FROM game_stats WHERE (white_profile_id = '" + profile.id()
				+ "' OR black_profile_id = '" + profile.id()
				+ "') AND DATE(ts) = CURDATE() AND game_type = 'MP_UNRANKED'");
		// The native COUNT(*) result is cast to BigInteger here.
		BigInteger count =  (BigInteger) q.getSingleResult();
		return count.longValue() < 6;
	}
	
	@Id
	@GeneratedValue
	Long id;

	@Column(name = "white_profile_id")
	public Integer whiteProfileId;

	@Column(name = "black_profile_id")
	public Integer blackProfileId;

	@Enumerated(EnumType.STRING)
	@Column(name = "game_type")
	private Game.GameType gameType;
	
    @Temporal(TemporalType.TIMESTAMP)
	private Calendar ts;

	@Column(name = "server_id")
	public String serverId;

	@Column(name = "custom_game_id")
	public Integer customGameId;

	/**
	 * Package-private no-argument constructor for JPA.
	 */
	GameStat() {
		// default constructor
	}

	public GameStat(Profile white, Profile black, Game.GameType gameType, String serverId, Integer customGameId) {
		this.whiteProfileId = white.id();
		this.blackProfileId = black.id();
		this.gameType = gameType;
		this.serverId = serverId;
		this.customGameId = customGameId;
		// The creation time is taken from the JVM clock in the default time zone when the object
		// is built.
		this.ts = Calendar.getInstance();
	}

	@Override
	public Long id() {
		return this.id;
	}

	public GameStat save() {
		// Returns the merged instance, which carries the generated id. This object's own id is not
		// updated.
		return dao.save(this);
	}
	
	public Game.GameType getGameType() {
		return gameType;
	}
	
	public Calendar timestamp() {
		return ts;
	}

}
