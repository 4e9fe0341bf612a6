/*
 * Tracks chat room bans, one row per profile and room, each with an expiry time. ban stores a row
 * whose expiry is Time.databaseNow plus a duration, and find loads it by profile and room.
 * isExpired and msLeft compare the stored expiry with the same clock. unban removes one ban by
 * query, and deleteExpired purges every row past its expiry.
 */
package platform.model.entity.chat;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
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
@Table(name = "bans")
@IdClass(BanId.class)
@NamedQueries({
    @NamedQuery(name = "BanEntity.delete", query = "DELETE FROM BanEntity be WHERE be.profileId=? AND be.room=?"),
    @NamedQuery(name = "BanEntity.deleteExpired", query = "DELETE FROM BanEntity be WHERE NOW() > be.expires")
})
public class BanEntity extends BaseEntity<BanId>
{
    //********* DAO methods ***************
    private static Dao<BanEntity, BanId> dao = new Dao<BanEntity, BanId>() {};
    @Id @Column(name = "profile_id") private Integer profileId;
    @Id private String room;
    // Absolute expiry instant; getTime gives it in epoch milliseconds for the comparisons below.
    @Temporal(TemporalType.TIMESTAMP) private Date expires;
    
    
    public static List<BanEntity> all() {
        return dao.findAll();
    }
    public static BanEntity find(Profile profile, String room) {
        return dao.findById(new BanId(profile.id(), room));
    }
    
    
    //********* Java Object methods ***************
    private BanEntity() {
        
    }
    private BanEntity(Profile p, String room, long durationMs) {
        this.profileId = p.id();
        this.room = room;
        // With a database time of 1000000 ms and a duration of 60000, expires is 1060000; msLeft
        // is then 60000 at creation and turns negative after expiry.
        this.expires = new Date(Time.databaseNow() + durationMs);
    }
    @Override
    public BanId id() {
        return new BanId(profileId, room);
    }
    // The comparison is strictly greater, so a ban still counts as active at its exact expiry
    // millisecond.
    public boolean isExpired() {
        return Time.databaseNow() > expires.getTime();
    }
    public void delete() {
        dao.delete(this);
    }
    private void save() {
        dao.save(this);
    }
    public long msLeft() {
        return expires.getTime() - Time.databaseNow();
    }
    // Creates and saves a new object. Whether an existing ban for the same profile and room is
    // replaced depends on Dao.save.
    public static void ban(Profile p, String room, long durationMs) {
        new BanEntity(p, room, durationMs).save();
    }
    public static void unban(Profile p, String room) {
        dao.entityManager().createNamedQuery("BanEntity.delete")
                .setParameter(1, p.id()).setParameter(2, room).executeUpdate();
    }
    // The cutoff is the database NOW(), evaluated inside the query against expires.
    public static void deleteExpired() {
        dao.executeNamedQuery("BanEntity.deleteExpired");
    }
}
