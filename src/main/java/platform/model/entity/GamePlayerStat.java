/*
 * Stores one player's statistics for one finished game as a row keyed by game id and profile id.
 * create finds the player through the stats' profile id, then copies the stats, surrender state,
 * deck id and the deck's resource types into a new row. save persists that row. Static queries
 * compute a player's average think time over recent games and count games won, optionally filtered
 * by game type through a join with GameStat.
 */
package platform.model.entity;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.Resources;
import battle.ai.util.CardInfos;
import battle.stats.PlayerStats;

import com.google.common.primitives.Ints;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.message.SkipInMessage;
import platform.message.battle.action.Surrender;

@Entity
@IdClass(GamePlayerStatId.class)
@Table(name = "game_player_stats")
@NamedQueries({
	// The single positional parameter receives the game id passed to findForGame.
	@NamedQuery(name = "GamePlayerStat.findForGame", query = "SELECT gps FROM GamePlayerStat gps WHERE gameId=?")
})
public class GamePlayerStat extends BaseEntity<GamePlayerStatId> {

	private static Dao<GamePlayerStat, GamePlayerStatId> dao = new Dao<GamePlayerStat, GamePlayerStatId>() { };

	@Id
	@Column(name = "game_id")
	@SkipInMessage
	Long gameId;

	@Id
	@Column(name = "profile_id")
	public Integer profileId;

	public boolean win;

	@Column(name = "surrender_state")
    @Enumerated(EnumType.STRING)
	public Surrender.SurrenderState surrenderState;

	@Column(name = "dealt_idol_damage")
	public short dealtIdolDamage;

	@Column(name = "dealt_unit_damage")
	public short dealtUnitDamage;

	public static long avgThinkTime(Profile p, int nLastGames) {
		// Averages time_ms over the player's nLastGames most recent rows, taking the highest game
		// ids first, and coalesce yields 0 when there are none. The count is placed into the SQL
		// text, not bound as a parameter.
		String query = "select coalesce(avg(time_ms), 0) as avg from (select time_ms from game_player_stats " +
                "where profile_id=? order by game_id desc limit 0, " + nLastGames + ") as sub";
		BigDecimal avgObj = (BigDecimal) Dao.entityManager().createNativeQuery(query).setParameter(1, p.id()).getSingleResult();
		// The average arrives as a BigDecimal, and toBigInteger drops the fraction, so 1234.6
		// becomes 1234.
		return Long.parseLong(avgObj.toBigInteger().toString());
	}

	public static int gamesWon(Profile p) {
        Long gamesWon = Dao.entityManager().createQuery("SELECT COUNT(gps.gameId) AS gamesWon FROM GamePlayerStat gps " +
        		"WHERE gps.win=1 AND gps.profileId=?1", Long.class)
        		.setParameter(1, p.id())
                .getSingleResult();
        // COUNT yields a Long, and Ints.checkedCast throws IllegalArgumentException if the value
        // exceeds the int range.
        return Ints.checkedCast(gamesWon);
	}

	public static int gamesWon(Profile p, Game.GameType gameType) {
        // Each stat row is joined to its GameStat by id, so only games of the requested type are
        // counted.
        Long gamesWon = Dao.entityManager().createQuery("SELECT COUNT(gps.gameId) AS gamesWon FROM GamePlayerStat gps, GameStat gs " +
        		"WHERE gs.id=gps.gameId AND gs.gameType=?1 AND gps.win=1 AND gps.profileId=?2", Long.class)
        		.setParameter(1, gameType)
        		.setParameter(2, p.id())
                .getSingleResult();
        return Ints.checkedCast(gamesWon);
	}

	public static List<GamePlayerStat> findForGame(long gameId) {
        return dao.findByNamedQuery("GamePlayerStat.findForGame", gameId);
	}

	public static GamePlayerStat create(Game game, PlayerStats stats) {
		// Finds the player by the stats' profile id. win is true only when the game's winner is
		// this same Player object, because the comparison uses reference equality.
		Player player = GameUtil.playerFor(game, stats.profileId);

		// The deck's cards are reduced to an ordered list of resource types, which the constructor
		// flattens into a string.
		CardInfos cardInfos = new CardInfos(player.deck.getCards());

		return new GamePlayerStat(
				game.gameId(),
				player.profile,
				game.winner() == player,
				player.getSurrenderState(),
				stats,
				cardInfos.getOrder(),
				player.deck.id());
	}

	@Column(name = "units_played")
	public short unitsPlayed = 0;

	@Column(name = "spells_played")
	public short spellsPlayed = 0;

	@Column(name = "enchantments_played")
	public short enchantmentsPlayed = 0;

	@Column(name = "scrolls_drawn")
	public short scrollsDrawn = 0;

	@Column(name = "time_ms")
	public int timeMs = 0;

	@Column(name = "most_damage_unit")
	public short mostDamageUnit;

	@Column(name = "most_damage_unit_id")
	public Long mostDamageCardId;

	@Column(name = "resource_types")
	public String resourceTypes;

	@Column(name = "deck_id")
	public Long deckId;

	// No-argument constructor that JPA needs to instantiate rows it loads.
	public GamePlayerStat() {
	}

	private GamePlayerStat(
			Long gameId,
			Profile profile,
			boolean win,
			Surrender.SurrenderState surrenderState,
			PlayerStats playerStats,
			List<Resources.ResourceType> resourceList,
			long deckId) {
		this.gameId = gameId;
		this.profileId = profile.id();
		this.win = win;
		this.surrenderState = surrenderState;

		this.dealtIdolDamage = playerStats.idolDamage;
		this.dealtUnitDamage = playerStats.unitDamage;
		this.unitsPlayed = playerStats.unitsPlayed;
		this.spellsPlayed = playerStats.spellsPlayed;
		this.enchantmentsPlayed = playerStats.enchantmentsPlayed;
		this.scrollsDrawn = playerStats.scrollsDrawn;
		// The total time is narrowed to int for the time_ms column.
		this.timeMs = (int) playerStats.totalMs;
		
		this.mostDamageUnit = playerStats.mostDamageUnit;
		this.mostDamageCardId = playerStats.mostDamageUnitId;

		// Starting from the empty string, each type's short name is appended in list order. An
		// empty list leaves the column empty.
		this.resourceTypes = "";
		for (Resources.ResourceType rt : resourceList) {
			resourceTypes += rt.shortName();
		}

		this.deckId = deckId;
	}

	@Override
	public GamePlayerStatId id() {
		// A new composite key is built from the two id fields on every call, so equality relies on
		// GamePlayerStatId's value equality.
		return new GamePlayerStatId(gameId, profileId);
	}

	public void save() {
		dao.save(this);
	}

}
