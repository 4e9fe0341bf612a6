/*
 * Writes one audit row for a moderator command. The constructor captures the profile id, the
 * command text and the current database time, and save persists the row with a generated id.
 * Nothing here reads the rows back.
 */
package platform.model.entity.chat;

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
@Table(name = "mod_log")
public class ModLogEntity extends BaseEntity<Integer>
{
    /**
     * Stays null until save persists the row and the generated value is assigned.
     */
    @Id @GeneratedValue Integer id;
    @Column(name = "profile_id") Integer profileId;
    String cmd;
    @Temporal(TemporalType.TIMESTAMP) Calendar date;
    
    private static Dao<ModLogEntity, Integer> dao = new Dao<ModLogEntity, Integer>() {};
    
    
    public ModLogEntity() {
        
    }
    public ModLogEntity(Profile profile, String cmd) {
        this.profileId = profile.id();
        this.cmd = cmd;
        // A new GregorianCalendar starts at the JVM's current time and default zone.
        // setTimeInMillis then replaces that instant with the database clock value.
        date = new GregorianCalendar();
        date.setTimeInMillis(Time.databaseNow());
    }
    
    public ModLogEntity save() {
        return dao.save(this);
    }
    
    @Override
    public Integer id() {
        return id;
    }
}
