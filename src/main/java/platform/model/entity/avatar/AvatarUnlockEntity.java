/*
 * Records which non-common avatar parts a profile may use, as one row per profile and part keyed
 * by both IDs through AvatarUnlockId. unlock adds one row, and unlockAll adds rows for every
 * non-common part with native SQL. hasUnlocked and getAllUnlocks read the rows, and
 * deleteAllUnlocks removes all of a profile's rows in one bulk statement. Rows sit in the
 * read-write "Lobby" cache region.
 */
package platform.model.entity.avatar;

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

/**
 * Assigns one unlockable avatar part to a Profile.
 */
@Entity
@Table(name = "avatar_unlocks")
@IdClass(AvatarUnlockEntity.AvatarUnlockId.class)
@NamedQueries({
    @NamedQuery(
        name = "AvatarUnlockEntity.hasUnlocked",
        query = "SELECT 1 FROM AvatarUnlockEntity au WHERE au.profileId=? AND au.avatarTypeId=?"),
    @NamedQuery(
        name = "AvatarUnlockEntity.getAllUnlocks",
        query = "SELECT au.avatarTypeId FROM AvatarUnlockEntity au WHERE au.profileId=?"),
    @NamedQuery(
        name = "AvatarUnlockEntity.deleteAllUnlocks",
        query = "DELETE FROM AvatarUnlockEntity au WHERE au.profileId=?")})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
public class AvatarUnlockEntity extends BaseEntity<Integer> {

  /*
   * Cheap way to get an instance of the AvatarUnlockEntity entity manager
   */
  private static Dao<AvatarUnlockEntity, Integer> dao =
      new Dao<AvatarUnlockEntity, Integer>() {};

  @SuppressWarnings("serial")
  public static class AvatarUnlockId implements Serializable {
    Integer profileId;
    Integer avatarTypeId;

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof AvatarUnlockId)) {
        return false;
      } else {
        AvatarUnlockId avatarUnlockId = (AvatarUnlockId) obj;
        return avatarTypeId.equals(avatarUnlockId.avatarTypeId)
            && profileId.equals(avatarUnlockId.profileId);
      }
    }

    @Override
    public int hashCode() {
      // Starts at 7 and folds in each field times 67, with a null field counting as 0. For
      // example, profile 1 and part 2 give 67*7+1 = 470, then 67*470+2 = 31492.
      int hash = 7;
      hash = 67 * hash + (this.profileId != null ? this.profileId.hashCode() : 0);
      hash = 67 * hash + (this.avatarTypeId != null ? this.avatarTypeId.hashCode() : 0);
      return hash;
    }
  }

  public static boolean hasUnlocked(Profile profile, AvatarTypeEntity avatarType) {
    // The query selects the constant 1 for each matching row, so a non-empty result means the pair
    // exists.
    return !dao.findByNamedQuery("AvatarUnlockEntity.hasUnlocked", profile.id(),
        avatarType.id()).isEmpty();
  }

  public static AvatarUnlockEntity unlock(Profile profile, AvatarTypeEntity avatarType) {
    // Only COMMON parts are refused; UNLOCKABLE and STORE parts are both stored as unlocks.
    if (avatarType.type == AvatarTypeEntity.Type.COMMON) {
      throw new IllegalArgumentException("You can't unlock common avatar parts.");
    }

    AvatarUnlockEntity aue = new AvatarUnlockEntity(profile, avatarType.id());
    aue.save();
    return aue;
  }

  /**
   * Returns IDs of all avatar parts unlocked by the given profile.
   */
  public static List<Integer> getAllUnlocks(Profile profile) {
    // Runs a typed query on the entity manager directly, so the result is a plain list of part IDs
    // rather than entities; positional parameter 1 carries the profile ID.
    return Dao.entityManager()
        .createNamedQuery("AvatarUnlockEntity.getAllUnlocks", Integer.class)
        .setParameter(1, profile.id())
        .getResultList();
  }

  public static void deleteAllUnlocks(Profile profile) {
    dao.executeNamedQuery("AvatarUnlockEntity.deleteAllUnlocks", profile.id());
  }

  /**
   * Unlocks all non-common avatar parts for the given profile.
   */
  public static void unlockAll(Profile profile) {
    for (AvatarTypeEntity type : AvatarTypeEntity.all()) {
      if (type.type == AvatarTypeEntity.Type.COMMON) {
        continue;
      }
      // Runs one native insert per non-common part. MySQL's INSERT IGNORE turns errors such as a
      // duplicate key into warnings, so a part the profile already has does not stop the loop.
      Dao.entityManager()
          .createNativeQuery(
              "INSERT IGNORE INTO avatar_unlocks(profile_id, avatar_type_id) VALUES(?, ?)")
          .setParameter(1, profile.id())
          .setParameter(2, type.id())
          .executeUpdate();
    }
  }

  /**
   * Profile ID of the account that is granted the unlock
   */
  @Id
  @Column(name = "profile_id")
  Integer profileId;

  /**
   * ID of the AvatarTypeEntity that gets unlocked
   */
  @Id
  @Column(name = "avatar_type_id")
  Integer avatarTypeId;

  public AvatarUnlockEntity() {}

  public AvatarUnlockEntity(Profile profile, Integer avatarTypeId) {
    this.profileId = profile.id();
    this.avatarTypeId = avatarTypeId;
  }

  @Override
  public Integer id() {
    // Returns only the profile half of the composite key, so every unlock of one profile reports
    // the same ID.
    return profileId;
  }

  public void save() {
    dao.save(this);
  }
}
