/*
 * Stores one numeric rating per game per profile in the game_rating table, keyed by the game id
 * and profile id pair described by GameRatingId. The static methods all go through persistence:
 * update saves a freshly built entity, delete runs a bulk JPQL delete, and avg and avgFor average
 * the ratings of games whose GameStat timestamp falls after a cutoff a given number of days back.
 * COALESCE in the average queries makes them return 0 rather than null when no rating matches.
 */
package platform.model.entity.battle;

import battle.Game;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "game_rating")
@IdClass(GameRatingId.class)
@NamedQueries({
    // Positional parameters are bound in order, so delete passes the game id first and the profile
    // id second; the two average queries join GameStat on its id to filter by game time and, for
    // avgFor, game type.
    @NamedQuery(name = "GameRatingEntity.delete", query = "DELETE FROM GameRatingEntity WHERE gameId=? AND profileId=?"),
    @NamedQuery(name = "GameRatingEntity.avgFor", query = "SELECT COALESCE(AVG(gre.rating), 0) FROM GameRatingEntity gre, GameStat gs WHERE gs.id=gre.gameId AND gs.gameType=? AND gs.ts > ? "),
    @NamedQuery(name = "GameRatingEntity.avg", query = "SELECT COALESCE(AVG(gre.rating), 0) FROM GameRatingEntity gre, GameStat gs WHERE gs.id=gre.gameId AND gs.ts > ? "),
})
public class GameRatingEntity extends BaseEntity<GameRatingId>
{
    private static Dao<GameRatingEntity, GameRatingId> dao = new Dao<GameRatingEntity, GameRatingId>(){};

    public static List<GameRatingEntity> all()
    {
        return dao.findAll();
    }

    // Builds a new entity for the game and profile pair and hands it to the Dao; the rating is
    // narrowed to a byte on the way in.
    public static void update(Long gameId, Profile sender, int rating)
    {
        dao.save(new GameRatingEntity(gameId, sender, rating));
    }

    public static void delete(long gameId, Profile sender)
    {
        dao.executeNamedQuery("GameRatingEntity.delete", gameId, sender.id());
    }

    public static double avgFor(Game.GameType gt, int days)
    {
        Calendar ts = new GregorianCalendar();
        // The 24L makes the product long: for days = 25, int arithmetic would give 2,160,000,000,
        // past Integer.MAX_VALUE, while long arithmetic gives the correct 25 days back; days = 7
        // subtracts 604,800,000 ms.
        ts.setTimeInMillis(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
        // The Double result is unboxed to double, which COALESCE keeps from being null.
        return Dao.entityManager()
                .createNamedQuery("GameRatingEntity.avgFor", Double.class)
                .setParameter(1, gt)
                .setParameter(2, ts)
                .getSingleResult();
    }

    // Same cutoff as avgFor, but averages over all game types.
    public static double avg(int days)
    {
        Calendar ts = new GregorianCalendar();
        ts.setTimeInMillis(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
        return Dao.entityManager()
                .createNamedQuery("GameRatingEntity.avg", Double.class)
                .setParameter(1, ts)
                .getSingleResult();
    }
    @Id
    @Column(name = "game_id")
    public long gameId;

    @Id
    @Column(name = "profile_id")
    public Integer profileId;
    // Holds the rating in one byte, so stored values range from -128 to 127.
    byte rating;

    // Neither inserted nor updated through this entity, so the value comes from the database and
    // is only read back.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(updatable = false, insertable = false)
    public Calendar timestamp;

    // No-argument constructor for JPA to instantiate loaded rows.
    private GameRatingEntity () {}

    private GameRatingEntity(long gameId, Profile sender, int rating)
    {
        this.gameId = gameId;
        this.profileId = sender.id();
        // The cast keeps only the low 8 bits, so a rating of 200 would be stored as -56.
        this.rating = (byte)rating;
    }

    @Override
    public GameRatingId id()
    {
        // Builds a fresh key on each call from the two @Id fields, boxing gameId to Long.
        return new GameRatingId(gameId, profileId);
    }
}
