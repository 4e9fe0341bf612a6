/*
 * Loads whole avatar outfits by ID, by name or all at once. Each outfit is a read-only row naming
 * up to five avatar part IDs. Entities are marked immutable and kept in the read-only "Eternal"
 * cache region, so the shared static Dao is used here only to read. getAvatarTypeEntityIds turns
 * an outfit into the list of part IDs it sets.
 */
package platform.model.entity.avatar;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Definition of a full set of avatar parts.
 */
@Entity
@Table(name = "avatar_outfits")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
@NamedQueries({
    @NamedQuery(
        name = "AvatarOutfitEntity.findByName",
        query = "SELECT at FROM AvatarOutfitEntity at WHERE at.name=?")
})
public class AvatarOutfitEntity extends BaseEntity<Integer> {

  /*
   * Extremely cheap way to get an instance of the avatar entity manager.
   */
  private static Dao<AvatarOutfitEntity, Integer> dao =
      new Dao<AvatarOutfitEntity, Integer>() {};

  public static AvatarOutfitEntity find(Integer id) {
    return dao.findById(id);
  }

  public static AvatarOutfitEntity findByName(String setName) {
    // Binds setName to the query's single positional parameter and returns the outfit whose name
    // equals it.
    return dao.findOneByNamedQuery("AvatarOutfitEntity.findByName", setName);
  }

  public static List<AvatarOutfitEntity> all() {
    return dao.findAll();
  }

  public static enum Type {
    COMMON, UNLOCKABLE, STORE;
  }

  @Id
  Integer id;

  public String name;

  @Enumerated(EnumType.STRING)
  public Type type;

  public String image;
  public String description;

  // Each part field holds a part ID or null; a null part is left out of getAvatarTypeEntityIds.
  public Integer head;
  public Integer body;
  public Integer leg;

  @Column(name = "arm_back")
  public Integer armBack;

  @Column(name = "arm_front")
  public Integer armFront;

  @Column(name = "cost_multiplier")
  @SkipInMessage
  public double costMultiplier;

  @Override
  public Integer id() {
    return id;
  }

  // Collects the non-null part IDs in the fixed order head, body, leg, back arm, front arm. An
  // outfit with only head 3 and leg 8 gives [3, 8], so array positions do not identify the part
  // and the length runs from 0 to 5.
  public Integer[] getAvatarTypeEntityIds() {
    List<Integer> ids = Lists.newArrayList();

    if (head != null) {
      ids.add(head);
    }

    if (body != null) {
      ids.add(body);
    }

    if (leg != null) {
      ids.add(leg);
    }

    if (armBack != null) {
      ids.add(armBack);
    }

    if (armFront != null) {
      ids.add(armFront);
    }

    return ids.toArray(new Integer[0]);
  }
}
