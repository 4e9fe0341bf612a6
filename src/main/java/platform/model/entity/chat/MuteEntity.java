/*
 * Tracks chat mutes, at most one per profile because profile id is the primary key, each with an
 * expiry and a restricted flag. mute stores a row whose expiry is Time.databaseNow plus a
 * duration, and find loads it by profile. msLeft and isExpired check that expiry against the same
 * clock. unmute deletes a profile's row by query, and deleteExpired clears every row past its
 * expiry.
 */
package platform.model.entity.chat;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "mutes")
@NamedQueries({
    @NamedQuery(name = "MuteEntity.delete", query = "DELETE FROM MuteEntity me WHERE me.profileId=?"),
    @NamedQuery(name = "MuteEntity.deleteExpired", query = "DELETE FROM MuteEntity me WHERE NOW() > me.expires")
})
public class MuteEntity extends BaseEntity<Integer>
{
    //********* DAO methods ***************
    private static Dao<MuteEntity, Integer> dao = new Dao<MuteEntity, Integer>() {};
    @Id @Column(name = "profile_id") private Integer profileId;
    @Temporal(TemporalType.TIMESTAMP) private Date expires;
    // Stored as given to mute and returned by isRestricted; this class does not act on it.
    @Column(name = "restricted") private boolean isRestricted;
    
    
    public static List<MuteEntity> all() {
        return dao.findAll();
    }
    public static MuteEntity find(Profile profile) {
        return dao.findById(profile.id());
    }
    
    
    //********* Java Object methods ***************
    private MuteEntity() {
        
    }
    private MuteEntity(Profile p, long durationMs, boolean restrict) {
        this.profileId = p.id();
        // A duration of 300000 ms from database time T gives an expiry of T+300000, so msLeft is
        // 300000 right after creation.
        this.expires = new Date(Time.databaseNow() + durationMs);
        this.isRestricted = restrict;
    }
    @Override
    public Integer id() {
        return profileId;
    }
    public long msLeft() {
        return expires.getTime() - Time.databaseNow();
    }
    // The comparison is strictly greater, so a mute still applies at its exact expiry millisecond.
    public boolean isExpired() {
        return Time.databaseNow() > expires.getTime();
    }
    public void delete() {
        dao.delete(this);
    }
    private void save() {
        dao.save(this);
    }
    public static void mute(Profile p, long durationMs, boolean restrict) {
        new MuteEntity(p, durationMs, restrict).save();
    }
    // A bulk delete by profile id works without loading the row and affects nothing when no mute
    // exists.
    public static void unmute(Profile p) {
        dao.entityManager().createNamedQuery("MuteEntity.delete")
                .setParameter(1, p.id()).executeUpdate();
    }
    // The cutoff is the database NOW(), evaluated inside the query against expires.
    public static void deleteExpired() {
        dao.executeNamedQuery("MuteEntity.deleteExpired");
    }
    public boolean isRestricted() {
        return isRestricted;
    }
}
