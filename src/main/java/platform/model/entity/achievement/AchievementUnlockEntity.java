/*
 * Records which achievement types each profile has unlocked, one row per profile and type pair.
 * Reads and the bulk delete go through named JPQL queries with positional parameters, and unlock()
 * inserts a new row. countUnlocked joins to the type table to count one profile's unlocks within a
 * single achievement group.
 */
package platform.model.entity.achievement;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "achievement_unlocks")
@IdClass(AchievementUnlockEntity.AchievementUnlockId.class)
@NamedQueries({
    // Selects a constant 1 per matching row, so hasUnlocked needs only to test whether the result
    // list is empty.
    @NamedQuery(name = "AchievementUnlockEntity.hasUnlocked", query = "SELECT 1 FROM AchievementUnlockEntity au WHERE au.profileId=? AND au.achievementTypeId=?"),
    @NamedQuery(name = "AchievementUnlockEntity.getAllUnlocks", query = "SELECT au.achievementTypeId FROM AchievementUnlockEntity au WHERE au.profileId=? ORDER BY timestamp DESC"),
    @NamedQuery(name = "AchievementUnlockEntity.deleteAllUnlocks", query = "DELETE FROM AchievementUnlockEntity au WHERE au.profileId=?"),
    @NamedQuery(name = "AchievementUnlockEntity.countUnlocked", query = "SELECT count(*) FROM AchievementUnlockEntity aue, AchievementTypeEntity ate WHERE aue.profileId=? AND ate.id=aue.achievementTypeId AND ate.group=?")
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
public class AchievementUnlockEntity extends BaseEntity<Integer> {
    // Composite key class for @IdClass; its field names and types match the entity's two @Id
    // fields.
    public static class AchievementUnlockId implements Serializable {
        Integer profileId;
        Short achievementTypeId;

        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof AchievementUnlockId)) return false;
            
            AchievementUnlockId unlockId = (AchievementUnlockId)obj;
            // Expects both fields to be set, as they are on keys built from a stored row.
            return achievementTypeId.equals(unlockId.achievementTypeId) && profileId.equals(unlockId.profileId);
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // Combines the two fields with multiplier 67 starting from 7; a null field counts as
            // 0.
            hash = 67 * hash + (this.profileId != null ? this.profileId.hashCode() : 0);
            hash = 67 * hash + (this.achievementTypeId != null ? this.achievementTypeId.hashCode() : 0);
            return hash;
        }
    }

    private static Dao<AchievementUnlockEntity, Integer> dao = new Dao<AchievementUnlockEntity, Integer>() {
    };

    @Id
    @Column(name = "profile_id")
    Integer profileId;

    @Id
    @Column(name = "achievement_type_id")
    Short achievementTypeId;

    // Never written on insert, so a new row takes the column's value from the database and a
    // freshly built object keeps 0 until it is reloaded.
    @Column(insertable=false)
    long timestamp;

    public static boolean hasUnlocked(Profile profile, AchievementTypeEntity achievementType){
        return !dao.findByNamedQuery("AchievementUnlockEntity.hasUnlocked", profile.id(), achievementType.id()).isEmpty();
    }

    // Builds the pair and saves it at once; the composite key allows only one row per profile and
    // type.
    public static AchievementUnlockEntity unlock(Profile profile, AchievementTypeEntity achievementType){
        AchievementUnlockEntity aue = new AchievementUnlockEntity(profile, achievementType.id());
        aue.save();
        return aue;
    }

    // Newest unlock first, as the query orders by timestamp descending.
    public static List<Short> getAllUnlocks(Profile profile){
        return Dao.entityManager().createNamedQuery("AchievementUnlockEntity.getAllUnlocks", Short.class)
                .setParameter(1, profile.id()).getResultList();
    }

    public static void deleteAllUnlocks(Profile profile){
        dao.executeNamedQuery("AchievementUnlockEntity.deleteAllUnlocks", profile.id());
    }

    // count(*) comes back as Long, so the query is typed Long.class; a group with no unlocks gives
    // 0.
    public static long countUnlocked(Profile profile, short groupId){
        return Dao.entityManager().createNamedQuery("AchievementUnlockEntity.countUnlocked", Long.class)
                .setParameter(1, profile.id()).setParameter(2, groupId).getSingleResult();
    }

    public AchievementUnlockEntity(){
        
    }

    public AchievementUnlockEntity(Profile profile, Short achievementTypeId){
        this.profileId = profile.id();
        this.achievementTypeId = achievementTypeId;
    }

    // Returns only the profile part of the two-part key.
    @Override
    public Integer id() {
        return profileId;
    }

    public void save(){
        dao.save(this);
    }
}
