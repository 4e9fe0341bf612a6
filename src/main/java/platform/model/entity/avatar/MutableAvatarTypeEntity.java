/*
 * Writable mapping of the same avatar_types table that AvatarTypeEntity reads, so part definitions
 * can be built and persisted through save. It has no @Immutable flag and no read-only cache. The
 * ID is filled by @GeneratedValue when the row is saved, and the constructor stores group in the
 * avatar_set column.
 */
package platform.model.entity.avatar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "avatar_types")
@NamedQueries(
    @NamedQuery(
        name = "MutableAvatarTypeEntity.forFilename",
        query = "SELECT at FROM MutableAvatarTypeEntity at WHERE at.set=? AND at.type=? AND at.part=? AND at.filename=?"))
public class MutableAvatarTypeEntity extends BaseEntity<Integer> {

  /*
   * Extremely cheap way to get an instance of the avatar entity manager.
   */
  private static Dao<MutableAvatarTypeEntity, Integer> dao =
      new Dao<MutableAvatarTypeEntity, Integer>() {};

  @Id
  @GeneratedValue
  Integer id;

  /**
   * Uses AvatarTypeEntity's enums stored by name, so rows written here read back there as the same
   * constants.
   */
  @Enumerated(EnumType.STRING)
  public AvatarTypeEntity.Type type;

  @Enumerated(EnumType.STRING)
  public AvatarTypeEntity.PartType part;

  public String filename;

  @Enumerated(EnumType.STRING)
  @Column(name = "avatar_set")
  public AvatarTypeEntity.Set set;

  // AvatarTypeEntity reads this column into a primitive double, so a row saved here needs a value.
  @Column(name = "cost_multiplier")
  public double costMultiplier = 1;

  public MutableAvatarTypeEntity() {}

  public MutableAvatarTypeEntity(AvatarTypeEntity.Type type, AvatarTypeEntity.PartType partType,
      String filename, AvatarTypeEntity.Set group) {
    this.type = type;
    this.part = partType;
    this.filename = filename;
    this.set = group;
  }

  @Override
  public Integer id() {
    return id;
  }

  public void save() {
    dao.save(this);
  }
}
