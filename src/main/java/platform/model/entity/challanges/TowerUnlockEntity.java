/*
 * Records which tower levels a profile has completed, one row per profile and level pair, keyed by
 * the composite TowerUnlockId. Lookups list a profile's rows, test a single pair, or count
 * completions joined with TowerLevelEntity to keep only TRIAL or TUTORIAL levels. deleteLevel
 * removes one level from every profile at once. New rows are built from a Profile and a level id
 * and written with save.
 */
package platform.model.entity.challanges;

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
@Table(name = "tower_unlocks")
@IdClass(TowerUnlockId.class)
@NamedQueries({
    @NamedQuery(name = "TowerUnlockEntity.unlocked", query = "SELECT t FROM TowerUnlockEntity t WHERE t.profileId = ?"),
    @NamedQuery(name = "TowerUnlockEntity.isCompleted", query = "SELECT t FROM TowerUnlockEntity t WHERE t.profileId = ?1 AND t.levelId = ?2"),
    @NamedQuery(name = "TowerUnlockEntity.countCompletedTrials", query = "SELECT COUNT(t) FROM TowerUnlockEntity t, TowerLevelEntity te WHERE t.profileId = ?1 AND t.levelId = te.id AND te.type='TRIAL'"),
    @NamedQuery(name = "TowerUnlockEntity.countCompletedTutorials", query = "SELECT COUNT(t) FROM TowerUnlockEntity t, TowerLevelEntity te WHERE t.profileId = ?1 AND t.levelId = te.id AND te.type='TUTORIAL'"),
    @NamedQuery(name = "TowerUnlockEntity.deleteLevel", query = "DELETE FROM TowerUnlockEntity t WHERE t.levelId = ?"),
    })
public class TowerUnlockEntity extends BaseEntity<TowerUnlockId> {
    //********* DAO methods ***************
    private static Dao<TowerUnlockEntity, TowerUnlockId> dao = new Dao<TowerUnlockEntity, TowerUnlockId>() {};
    @Id @Column(name = "profile_id") Integer profileId;
    @Id @Column(name = "level_id") Integer levelId;
    
    
    public static List<TowerUnlockEntity> findUnlocked(Profile profile) {
        return dao.findByNamedQuery("TowerUnlockEntity.unlocked", profile.id());
    }
    // Any non-empty result counts as completed. With profileId and levelId as the key, at most one
    // row can match.
    public static boolean isCompleted(Profile profile, Integer levelId) {
        return dao.findByNamedQuery("TowerUnlockEntity.isCompleted", profile.id(), levelId).size() > 0;
    }
    // COUNT yields a Long, and intValue narrows it for callers.
    public static int countCompletedTrials(Profile profile) {
        return dao.entityManager().createNamedQuery("TowerUnlockEntity.countCompletedTrials", Long.class)
                .setParameter(1, profile.id()).getSingleResult().intValue();
    }
    public static int countCompletedTutorials(Profile profile) {
        return dao.entityManager().createNamedQuery("TowerUnlockEntity.countCompletedTutorials", Long.class)
                .setParameter(1, profile.id()).getSingleResult().intValue();
    }
    // A bulk DELETE skips the persistence context, so TowerUnlockEntity objects already loaded for
    // this level stay in memory.
    public static void deleteLevel(Integer levelId) {
        dao.executeNamedQuery("TowerUnlockEntity.deleteLevel", levelId);
    }
    
    
    public TowerUnlockEntity() {
        
    }
    public TowerUnlockEntity(Profile profile, int levelId) {
        this.profileId = profile.id();
        this.levelId = levelId;
    }
    
    
    // Builds a fresh key object from the two @Id fields on each call, so callers must compare keys
    // with equals rather than ==.
    @Override
    public TowerUnlockId id() {
        return new TowerUnlockId(profileId, levelId);
    }
    public Integer levelId() {
        return levelId;
    }
    public void save() {
        dao.save(this);
    }
    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }
}
