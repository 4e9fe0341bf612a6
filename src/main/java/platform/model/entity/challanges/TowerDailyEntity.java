/*
 * Keeps a pool of daily tower puzzles, each with a difficulty, a code string and a description,
 * and hands them out one at a time. A caller checks how many rows of a difficulty have no dateUsed
 * with countUnused and takes one with getUnused. It then calls setUsedNow and save to mark the row
 * taken, so later lookups skip it. The static dao is shared by every instance and backs each query
 * here.
 */
package platform.model.entity.challanges;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.util.Time;

@Entity
@Table(name = "tower_daily")
@NamedQueries({
    @NamedQuery(name = "TowerDailyEntity.countUnused", query = "SELECT COUNT(*) FROM TowerDailyEntity te WHERE te.difficulty= ? AND te.dateUsed IS NULL"),
    @NamedQuery(name = "TowerDailyEntity.getUnused", query = "SELECT te FROM TowerDailyEntity te WHERE te.difficulty= ? AND te.dateUsed IS NULL")
    })
public class TowerDailyEntity extends BaseEntity<Integer>
{
    //********* DAO methods ***************
    private static Dao<TowerDailyEntity, Integer> dao = new Dao<TowerDailyEntity, Integer>() {};
    @Id @GeneratedValue Integer id;
    @Enumerated(EnumType.STRING) TowerLevelEntity.Difficulty difficulty;
    String code;
    // Null means the puzzle is still available. Both named queries filter on this being NULL, so
    // once setUsedNow has run and the row is saved it leaves the pool.
    @Temporal(TemporalType.TIMESTAMP) @Column(name = "date_used") Date dateUsed;
    String description;
    
    
    public static List<TowerDailyEntity> all() {
        return dao.findAll();
    }
    // Counts rows of the given difficulty with no dateUsed; the JPQL count comes back as a Long.
    public static long countUnused(TowerLevelEntity.Difficulty difficulty) {
        return (Long)dao.entityManager().createNamedQuery("TowerDailyEntity.countUnused", Long.class)
                .setParameter(1, difficulty).getSingleResult();
    }
    // setMaxResults(1) fetches at most one row, and no ordering is given, so which unused row
    // comes back is not fixed. An empty result yields null rather than the exception
    // getSingleResult would raise.
    public static TowerDailyEntity getUnused(TowerLevelEntity.Difficulty difficulty) {
        final List<TowerDailyEntity> trials = dao.entityManager().createNamedQuery("TowerDailyEntity.getUnused", TowerDailyEntity.class)
                .setParameter(1, difficulty).setMaxResults(1).getResultList();
        if(trials.isEmpty())
            return null;
        else
            return trials.get(0);
    }
    public TowerDailyEntity() {
        
    }
    public TowerDailyEntity(TowerLevelEntity.Difficulty difficulty, String code, String description) {
        this.difficulty = difficulty;
        this.code = code;
        this.description = description;
    }
    
    
    //********* Java Object methods ***************
    @Override
    public Integer id() {
        return id;
    }
    public TowerLevelEntity.Difficulty difficulty() {
        return difficulty;
    }
    public String code() {
        return code;
    }
    public TowerDailyEntity save() {
        return dao.save(this);
    }
    // Takes the timestamp from Time.databaseNow, in epoch milliseconds, rather than the JVM clock.
    // The change stays in memory until save is called.
    public void setUsedNow() {
        dateUsed = new Date(Time.databaseNow());
    }
    public String description() {
        return description;
    }
}
