package platform.model.entity.job;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.LockModeType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

/**
 * A periodically triggered job stored as a row in the jobs table. Rows are read with a
 * pessimistic lock and track the time of their next update.
 */
@Entity
@Table(name = "jobs")
public class JobEntity extends BaseEntity<String> {
  private static Dao<JobEntity, String> dao = new Dao<JobEntity, String>() {};

  @Id @Column private String id;

  /** Interval between subsequent triggers of the job. */
  @Column(name = "interval_seconds") private int intervalSeconds;

  /** Time that the next trigger will take place. A null value counts as already expired. */
  @Column(name = "next_update") @Temporal(TemporalType.TIMESTAMP) private Calendar nextUpdate;

  /** Number of times the job has been triggered. */
  @Column(name = "trigger_count") private int triggerCount;

  /** Stores the state passed to the last trigger. */
  @Column(name = "state") private int state;

  /**
   * Takes a pessimistic write lock so concurrent triggers of the same row are serialized by the
   * database.
   */
  public static JobEntity findById(String id) {
    return dao.findById(id, LockModeType.PESSIMISTIC_WRITE);
  }

  @Override
  public String id() {
    return id;
  }

  /**
   * Expired when the next update is unset or strictly in the past.
   */
  public boolean isExpired() {
    return nextUpdate == null || new GregorianCalendar().after(nextUpdate);
  }

  public int getState() {
    return state;
  }

  /**
   * Returns a copy of the next update time, moved forward past now by whole intervals when it has
   * already passed; a time still in the future comes back unchanged. A null time starts from now.
   */
  public Calendar calculateNextUpdateTime() {
    Calendar nextUpdate = this.nextUpdate != null ?
        (Calendar) this.nextUpdate.clone() : new GregorianCalendar();

    long nextUpdateTimestamp = nextUpdate.getTimeInMillis();
    long now = new GregorianCalendar().getTimeInMillis();

    if (now >= nextUpdateTimestamp) {
      /** Advance by as many whole intervals (at least one second each) as needed to pass now. */
      long cappedIntervalMilliseconds = 1000 * Math.max(intervalSeconds, 1L);
      // Example: interval 60 s, next update 150 s ago gives (1 + 150000 / 60000) * 60000 = 180000
      // ms, landing 30 s ahead of now instead of replaying missed triggers. An interval of zero or
      // less counts as one second.
      long jumpMs = (1 + (now - nextUpdateTimestamp) / cappedIntervalMilliseconds) * cappedIntervalMilliseconds;
      nextUpdate.setTimeInMillis(nextUpdateTimestamp + jumpMs);
    }

    return nextUpdate;
  }

  /**
   * Moves the next update time forward, counts the trigger and records the state.
   * @param state integer describing the last state of the job's process.
   */
  public void trigger(int state) {
    // Must run before the count and state change so the new time is computed from the stored one.
    nextUpdate = calculateNextUpdateTime();
    triggerCount++;
    this.state = state;
  }

  public void save() {
    dao.save(this);
  }
}
