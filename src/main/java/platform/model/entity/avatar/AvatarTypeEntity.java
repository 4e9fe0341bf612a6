/*
 * Loads avatar part definitions and picks parts from them; each definition is a filename tagged
 * with a set, a price type and a body part. Rows are immutable and served from the read-only
 * "Eternal" cache region. Both lookup helpers walk the full all() list and filter in memory.
 * AvatarEntity.findOrCreate uses them to build a random avatar from one set and to match a front
 * arm to the chosen back arm by filename.
 */
package platform.model.entity.avatar;

import battle.util.RandomUtil;

import com.google.common.collect.Lists;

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

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import platform.message.SkipInMessage;
import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

/**
 * Avatar part definitions in the database. The entities are persistent and immutable.
 */
@Entity
@Table(name = "avatar_types")
@NamedQueries(
    @NamedQuery(
        name = "AvatarTypeEntity.forFilename",
        query = "SELECT at FROM AvatarTypeEntity at WHERE at.set=? AND at.type=? AND at.part=? AND at.filename=?"))
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class AvatarTypeEntity extends BaseEntity<Integer> {

  /*
   * Extremely cheap way to get an instance of the avatar entity manager.
   */
  private static Dao<AvatarTypeEntity, Integer> dao =
      new Dao<AvatarTypeEntity, Integer>() {};

  public static List<AvatarTypeEntity> all() {
    return dao.findAll();
  }

  public static AvatarTypeEntity find(Integer typeId) {
    return dao.findById(typeId);
  }

  static AvatarTypeEntity find(Set set, Type type, PartType partType, String filename) {
    // Filtered in memory: Hibernate's HQL can't parse the property name "set" in forFilename.
    for (AvatarTypeEntity ate : all()) {
      // Returns the first row matching all four keys, or null when none does; the filename
      // comparison is exact and case-sensitive.
      if (ate.set == set && ate.type == type && ate.part == partType && ate.filename.equals(filename)) {
        return ate;
      }
    }
    return null;
  }

  public static AvatarTypeEntity getRandomPart(Set avatarSet, Type type, PartType partType) {
    List<AvatarTypeEntity> candidates = Lists.newArrayList();

    for (AvatarTypeEntity ase : all()) {
      // Candidates must match type, part and set together, so a set with no rows for that part
      // leaves the list empty.
      if (ase.type == type && ase.part == partType && ase.set == avatarSet) {
        candidates.add(ase);
      }
    }

    // RandomUtil.rnd() is scaled by the candidate count and truncated to an index. With an empty
    // list this becomes get(0), which throws IndexOutOfBoundsException.
    return candidates.get((int) (RandomUtil.rnd() * candidates.size()));
  }

  public static enum Type {
    COMMON, UNLOCKABLE, STORE;
  }

  public static enum PartType {
    HEAD, BODY, LEG, ARM_BACK, ARM_FRONT;
  }

  public static enum Set {
    MALE_1, FEMALE_1;
  }

  @Id
  @GeneratedValue
  Integer id;

  @Enumerated(EnumType.STRING)
  public Type type;

  @Enumerated(EnumType.STRING)
  public PartType part;

  public String filename;

  @Enumerated(EnumType.STRING)
  @Column(name = "avatar_set")
  public Set set;

  @Column(name = "cost_multiplier")
  @SkipInMessage
  public double costMultiplier;

  @Override
  public Integer id() {
    return id;
  }
}
