/*
 * Stores a summary of each finished game for replay listings, keyed by the game id. The Game
 * constructor copies the players, result, ratings, title and spectate setting out of a live game,
 * and save() persists the row through the shared Dao. The static finders read rows back by id, or
 * through native SQL that keeps only games dated within the last nine days, newest game id first.
 * Passing a null game type to the two-argument finders falls back to the unfiltered variant.
 */
package platform.model.entity.replay;

import battle.Game;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.Server;
import platform.service.spectate.SpectatePermission;
import platform.util.DeckUtil;

@Entity
@Table(name = "game_replay")
public class GameReplayEntity extends BaseEntity<Long> {

    private static Dao<GameReplayEntity, Long> dao = new Dao<>() {
    };

    @Id
    @Column(name = "game_id")
    private Long gameId;

    @Enumerated(EnumType.STRING)
    @Column(name = "game_type")
    private Game.GameType gameType;

    @Column(name = "server_id")
    private String serverId;

    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Calendar date;

    private int round;

    @Enumerated(EnumType.STRING)
    @Column(name = "spectate_permission")
    SpectatePermission spectatePermission;

    private String title;

    @Column(name = "white_winner")
    private boolean whiteWinner;

    @Column(name = "white_profile_name")
    private String whiteProfileName;

    @Column(name = "black_profile_name")
    private String blackProfileName;

    @Column(name = "white_resources")
    private String whiteResources;

    @Column(name = "black_resources")
    private String blackResources;

    @Column(name = "white_rating")
    private int whiteRating;

    @Column(name = "black_rating")
    private int blackRating;

    public static GameReplayEntity find(long gameId) {
        return dao.findById(gameId);
    }

    public static List<GameReplayEntity> find(Profile profile) {
        // Both colour columns are compared with the same ?1 binding, so the name is set once and a
        // profile that played either side is found.
        String q = "SELECT * FROM game_replay WHERE (white_profile_name=?1 OR black_profile_name=?1) AND date >= DATE_SUB(NOW(), INTERVAL 9 DAY) ORDER BY game_id DESC";
        return dao.entityManager().createNativeQuery(q, GameReplayEntity.class)
                .setParameter(1, profile.name)
                .getResultList();
    }

    public static List<GameReplayEntity> find(Profile profile, Game.GameType gameType) {
        if (gameType == null) {
            return find(profile);
        }
        String q = "SELECT * FROM game_replay WHERE (white_profile_name=?1 OR black_profile_name=?1) AND game_type = ?2 AND date >= DATE_SUB(NOW(), INTERVAL 9 DAY) ORDER BY game_id DESC";
        return dao.entityManager().createNativeQuery(q, GameReplayEntity.class)
                .setParameter(1, profile.name)
                .setParameter(2, gameType.toString())
                .getResultList();
    }


    public static List<GameReplayEntity> findLatest(int n) {
        // ?1 fills the row count of LIMIT 0, ?1, so n = 20 yields at most the 20 highest game ids
        // from the nine-day window.
        String q = "SELECT * FROM game_replay WHERE date >= DATE_SUB(NOW(), INTERVAL 9 DAY) ORDER BY game_id DESC LIMIT 0, ?1";
        return dao.entityManager().createNativeQuery(q, GameReplayEntity.class)
                .setParameter(1, n).getResultList();
    }

    public static List<GameReplayEntity> findLatest(int n, Game.GameType gameType) {
        if (gameType == null) {
            return findLatest(n);
        }
        // Parameter 1 is still the limit and 2 is the type name, which matches the enum name that
        // @Enumerated(EnumType.STRING) stores in game_type.
        String q = "SELECT * FROM game_replay WHERE date >= DATE_SUB(NOW(), INTERVAL 9 DAY) AND game_type = ?2 ORDER BY game_id DESC LIMIT 0, ?1";
        Query nativeQuery = dao.entityManager().createNativeQuery(q, GameReplayEntity.class)
                .setParameter(1, n)
                .setParameter(2, gameType.toString());
        return nativeQuery.getResultList();
    }

    /**
     * Package-private no-argument constructor used when rows are loaded from the database.
     */
    GameReplayEntity() {
    }

    public GameReplayEntity(Game game) {
        gameId = game.gameId();
        // The timestamp comes from the JVM clock at construction, while the finders compare it
        // against the database NOW().
        date = Calendar.getInstance();
        gameType = game.gameType();
        serverId = Server.findByConfigId().id();
        // Integer division turns turns into rounds, e.g. turn 7 gives round 3.
        round = game.getTurn() / 2;
        // Reference comparison: true only when winner() returns the very white player object, so a
        // black win or any other winner value stores false.
        whiteWinner = game.winner() == game.whitePlayer();
        whiteProfileName = game.whitePlayer().profile.name;
        blackProfileName = game.blackPlayer().profile.name;
        whiteResources = DeckUtil.resourcesUsed(game.whitePlayer().deck.getCards());
        blackResources = DeckUtil.resourcesUsed(game.blackPlayer().deck.getCards());
        // Ratings are read when this object is built, so the replay keeps the values from that
        // moment rather than later ones.
        whiteRating = ProfileData.findOrCreate(game.whitePlayer().profile).rating;
        blackRating = ProfileData.findOrCreate(game.blackPlayer().profile).rating;
        spectatePermission = game.spectatePermission();
        title = game.setupPipe().getTitle();
    }

    @Override
    public Long id() {
        return gameId;
    }

    public GameReplayEntity save() {
        return dao.save(this);
    }

    /**
     * Membership is checked by profile name, the same key the finders use, not by profile id.
     */
    public boolean inGame(Profile p) {
        return whiteProfileName.equals(p.name) || blackProfileName.equals(p.name);
    }

    public boolean isPublic() {
        return spectatePermission.isAllowed();
    }

}
