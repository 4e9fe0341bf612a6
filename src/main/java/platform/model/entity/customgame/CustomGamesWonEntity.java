/*
 * Records which profile has won which custom game, as rows keyed by the pair of their ids through
 * CustomGamesWonId. Wins are written with a native insert, checked by key lookup, listed per
 * profile as game ids, and removed in bulk when a game is deleted.
 */
package platform.model.entity.customgame;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "custom_games_won")
@IdClass(value = CustomGamesWonId.class)
@NamedQueries({
    @NamedQuery(name = "CustomGamesWonEntity.deleteByCustomGameId", query = "DELETE FROM CustomGamesWonEntity WHERE customGameId=?"),
    @NamedQuery(name = "CustomGamesWonEntity.completed", query = "SELECT t.customGameId FROM CustomGamesWonEntity t WHERE t.profileId = ?")
})
public class CustomGamesWonEntity extends BaseEntity<CustomGamesWonId> {

    private static Dao<CustomGamesWonEntity, CustomGamesWonId> dao = new Dao<CustomGamesWonEntity, CustomGamesWonId>(){};

    // Returns only the customGameId column, so the list holds Integer ids rather than entities.
    public static List<Integer> findCompleted(Profile profile) {
         return Dao.entityManager().createNamedQuery("CustomGamesWonEntity.completed")
             .setParameter(1, profile.id())
             .getResultList();
    }

    public static void delete(int customGameId) {
        dao.executeNamedQuery("CustomGamesWonEntity.deleteByCustomGameId", customGameId);
    }

    public static boolean hasWon(int customGameId, Profile sender) {
        // Builds the composite key from the game id and the sender's id, and reports a win when a
        // row exists for that exact pair.
        return dao.findById(new CustomGamesWonId(customGameId, sender.id())) != null;
    }

    public static void update(int customGameId, Profile sender) {
        // INSERT IGNORE, a MySQL form, makes a repeated win for the same pair a no-op instead of a
        // duplicate-key error, so update can be called after every win.
        Dao.entityManager().createNativeQuery("INSERT IGNORE INTO custom_games_won(custom_game_id, profile_id) VALUES(?, ?)")
            .setParameter(1, customGameId)
            .setParameter(2, sender.id())
            .executeUpdate();
    }

    // Rows are created through update, not by constructing instances; JPA still uses this
    // constructor to load rows.
    private CustomGamesWonEntity() {
    }

    @Id
    @Column(name = "custom_game_id")
    public Integer customGameId;

    @Id
    @Column(name = "profile_id")
    public Integer profileId;

    @Override
    public CustomGamesWonId id() {
        // A new key object is built on each call; equality is by value, so callers must compare
        // with equals.
        return new CustomGamesWonId(customGameId, profileId);
    }

    public CustomGamesWonEntity save() {
        return dao.save(this);
    }
}
