/*
 * Records one login_log row per login: the Profile constructor captures the profile id and a
 * timestamp, and save() persists the row through the shared Dao.
 */
package platform.model.entity.profile;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.util.Time;

@Entity
@Table(name = "login_log")
public class LoginLogEntity extends BaseEntity<Integer> {

    @Id
    @GeneratedValue
    Integer id;

    @Column(name = "profile_id")
    Integer profileId;

    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    Calendar date;

    /**
     * Anonymous subclass, so the generic arguments stay readable at run time; one instance is
     * shared by every LoginLogEntity.
     */
    private static Dao<LoginLogEntity, Integer> dao = new Dao<>() {};

    public LoginLogEntity() {
    }

    public LoginLogEntity(Profile profile) {
        profileId = profile.id();
        date = new GregorianCalendar();
        // The time comes from Time.databaseNow() rather than the local clock and is copied into
        // the Calendar as milliseconds.
        date.setTimeInMillis(Time.databaseNow());
    }

    @Override
    public Integer id() {
        return id;
    }

    public LoginLogEntity save() {
        return dao.save(this);
    }
}
