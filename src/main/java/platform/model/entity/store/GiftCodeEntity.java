/*
 * Represents a redeemable gift code keyed by its code string, naming the item type and ref id it
 * grants plus a description. claim records the claiming profile and a database timestamp on the
 * instance, and the claim reaches the database only when save() is called.
 * hasUnlockedGiftCodeOfType checks whether the profile already holds any claimed code for the same
 * item type and ref id.
 */
package platform.model.entity.store;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.util.Time;

@Entity
@Table(name = "gift_codes")
@NamedQueries({
        // Three positional parameters, in order profile id, item type and ref id; unclaimed codes,
        // whose profile id is null, do not match.
        @NamedQuery(name = "GiftCodeEntity.findClaimedOfType",
                query = "SELECT e FROM GiftCodeEntity e WHERE e.profileId=? AND e.itemType=? AND e.refId=?"),
})
public class GiftCodeEntity extends BaseEntity<String> {

    private static Dao<GiftCodeEntity, String> dao = new Dao<>() {};

    @Id
    private String code;

    @Column(name = "item_type")
    @Enumerated(EnumType.STRING)
    private StoreItemEntity.ItemType itemType;

    @Column(name = "ref_id")
    private Long refId;

    @Column(name = "profile_id")
    private Integer profileId;

    @Temporal(TemporalType.TIMESTAMP)
    private Calendar claimed;

    private String description;

    public static GiftCodeEntity find(String id) {
        return dao.findById(id);
    }

    // The code passed in is matched only by its item type and ref id, so it also counts if this
    // profile has already claimed that very code.
    public static boolean hasUnlockedGiftCodeOfType(Profile profile, GiftCodeEntity gce) {
        return !dao.findByNamedQuery("GiftCodeEntity.findClaimedOfType",
                profile.id(), gce.itemType, gce.refId).isEmpty();
    }

    public GiftCodeEntity() {
    }

    public GiftCodeEntity(String code, StoreItemEntity.ItemType itemType, Long refId, String desc) {
        this.code = code;
        this.itemType = itemType;
        this.refId = refId;
        description = desc;
    }

    @Override
    public String id() {
        return code;
    }

    public StoreItemEntity.ItemType itemType() {
        return itemType;
    }

    public Long refId() {
        return refId;
    }

    public Integer profileId() {
        return profileId;
    }

    // Sets fields only; nothing is written until save() is called.
    public void claim(Profile profile) {
        profileId = profile.id();
        claimed = new GregorianCalendar();
        claimed.setTimeInMillis(Time.databaseNow());
    }

    public GiftCodeEntity save() {
        return dao.save(this);
    }

    public String code() {
        return code;
    }
}
