package platform.model.entity.avatar;

import battle.util.RandomUtil;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

/**
 * Stores the avatar definitions for each Profile. Every Profile has exactly one avatar
 * definition.
 */
@Entity
@Table(name = "avatars")
public class AvatarEntity extends BaseEntity<Integer> {

  /*
   * Extremely cheap way to get an instance of the avatar entity manager.
   */
  private static Dao<AvatarEntity, Integer> dao = new Dao<AvatarEntity, Integer>() {};

  public static List<AvatarEntity> all() {
    return dao.findAll();
  }

  public static AvatarEntity find(Profile profile) {
    return dao.findById(profile.id());
  }

  /**
   * Returns an existing avatar definition assigned to the given profile, or creates and persists a
   * new random avatar if no avatar definition is assigned yet.
   */
  public static AvatarEntity findOrCreate(Profile profile) {
    // The avatar row is keyed by the profile id, so each profile has at most one avatar.
    AvatarEntity ase = dao.findById(profile.id());

    if (ase != null) {
      return ase;
    }

    // Random avatar part selection
    AvatarTypeEntity.Set[] avatarSets = AvatarTypeEntity.Set.values();
    // One set is picked first and every part below is drawn from that same set, so parts of
    // different sets are never mixed.
    AvatarTypeEntity.Set avatarSet = avatarSets[RandomUtil.rnd(avatarSets.length)];

    AvatarTypeEntity armBack =
        AvatarTypeEntity.getRandomPart(avatarSet, AvatarTypeEntity.Type.COMMON,
            AvatarTypeEntity.PartType.ARM_BACK);

    // The front arm is not random: it is looked up by the back arm's filename with "back" replaced
    // by "front", so each back-arm file needs a matching front-arm row or armFront is null and
    // armFront.id throws.
    AvatarTypeEntity armFront =
        AvatarTypeEntity.find(avatarSet, AvatarTypeEntity.Type.COMMON,
            AvatarTypeEntity.PartType.ARM_FRONT, armBack.filename.replace("back", "front"));

    // Randomly choosing all parts except front arm
    ase =
        new AvatarEntity(profile,
            AvatarTypeEntity.getRandomPart(avatarSet, AvatarTypeEntity.Type.COMMON,
                AvatarTypeEntity.PartType.HEAD).id,
            AvatarTypeEntity.getRandomPart(avatarSet, AvatarTypeEntity.Type.COMMON,
                AvatarTypeEntity.PartType.BODY).id,
            AvatarTypeEntity.getRandomPart(avatarSet, AvatarTypeEntity.Type.COMMON,
                AvatarTypeEntity.PartType.LEG).id, armBack.id,
            armFront.id);

    // Persisted at once, so a later call for the same profile returns this avatar instead of
    // drawing a new one.
    ase.save();
    return ase;
  }

  /**
   * Does nothing when the profile has no avatar.
   */
  public static void deleteFor(Profile p) {
    AvatarEntity ae = find(p);
    if (ae != null) {
      dao.delete(ae);
    }
  }

  @Id
  @Column(name = "profile_id")
  Integer profileId;

  public Integer head;
  public Integer body;
  public Integer leg;

  @Column(name = "arm_back")
  public Integer armBack;

  @Column(name = "arm_front")
  public Integer armFront;

  public AvatarEntity() {}

  public AvatarEntity(Profile profile, Integer head, Integer body, Integer leg, Integer armBack,
      Integer armFront) {
    this.profileId = profile.id();
    set(head, body, leg, armBack, armFront);
  }

  @Override
  public Integer id() {
    return profileId;
  }

  public void save() {
    dao.save(this);
  }

  /**
   * Replaces all five part ids together; a null argument is stored as null.
   */
  public final void set(Integer head, Integer body, Integer leg, Integer armBack, Integer armFront) {
    this.head = head;
    this.body = body;
    this.leg = leg;
    this.armBack = armBack;
    this.armFront = armFront;
  }
}
