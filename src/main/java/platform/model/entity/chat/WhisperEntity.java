/*
 * Stores one private message from one profile to another as a row of the whisper table, with
 * static helpers that load or bulk-delete every message addressed to a given profile. A message is
 * built from sender, recipient and text, stamped with the database clock, and then written with
 * save(); all reads and writes go through one shared Dao.
 */
package platform.model.entity.chat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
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
@Table(name = "whisper")
@NamedQueries({
    @NamedQuery(name = "WhisperEntity.findAllTo", query = "SELECT we FROM WhisperEntity we WHERE we.toProfileId=?"),
    @NamedQuery(name = "WhisperEntity.deleteAllTo", query = "DELETE FROM WhisperEntity we WHERE we.toProfileId=?")
})
public class WhisperEntity extends BaseEntity<Long> {


    @Id
    @GeneratedValue
    Long id;

    @Column(name = "from_profile_id")
    Integer fromProfileId;

    @Column(name = "to_profile_id")
    Integer toProfileId;

    String text;

    @Temporal(TemporalType.TIMESTAMP)
    Calendar sent;

    // The anonymous subclass gives Dao a concrete generic type; this single instance serves every
    // static and instance method of the class.
    private static Dao<WhisperEntity, Long> dao = new Dao<WhisperEntity, Long>(){};

    public static List<WhisperEntity> findAllTo(Profile to) {
        return dao.findByNamedQuery("WhisperEntity.findAllTo", to.id());
    }

    // A bulk JPQL delete runs straight against the table, so WhisperEntity instances already
    // loaded in memory are not updated by it.
    public static void deleteAllTo(Profile to) {
        dao.executeNamedQuery("WhisperEntity.deleteAllTo", to.id());
    }

    public WhisperEntity() {
    }

    public WhisperEntity(Profile from, Profile to, String text) {
        // A null sender is stored as profile id 0, while the recipient must be non-null because
        // to.id() is called without a check.
        this.fromProfileId = from == null ? 0 : from.id();
        this.toProfileId = to.id();
        this.text = text;
        this.sent = new GregorianCalendar();
        // The send time is overwritten with Time.databaseNow(), so the timestamp follows that
        // clock rather than the JVM time GregorianCalendar starts with.
        this.sent.setTimeInMillis(Time.databaseNow());
    }

    public WhisperEntity save() {
        return dao.save(this);
    }

    @Override
    public Long id() {
        return id;
    }

    public Integer fromProfileId() {
        return fromProfileId;
    }

    public Integer toProfileId() {
        return toProfileId;
    }

    public String text() {
        return text;
    }
}
