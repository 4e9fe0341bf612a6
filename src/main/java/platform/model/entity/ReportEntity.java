/*
 * Stores a report that one profile files against another, keeping the reporter and reported ids, a
 * reason and a creation timestamp. create builds a report and saves it through the shared Dao.
 * findReportsOn and findAll read reports back oldest first through the named queries.
 * mayMakeReports counts a reporter's recent rows so a caller can limit how often reports are
 * filed.
 */
package platform.model.entity;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;

@Entity
@Table(name = "reports")
@NamedQueries({
  @NamedQuery(
    name = "ReportEntity.findReportsOn",
    query = "SELECT r FROM ReportEntity r, Profile p WHERE p.name=? AND p.id=r.reportedId ORDER BY ts ASC"
  ),
  @NamedQuery(
    name = "ReportEntity.findReports",
    query = "SELECT r FROM ReportEntity r ORDER BY ts ASC"
  )
})
public class ReportEntity extends BaseEntity<Long> {
  private final static int ALLOWED_REPORTS_PER_TIMEUNIT = 1;
  private final static int HOURS_BETWEEN_REPORTS = 1;

  // One Dao instance serves every static finder and save in this class.
  private static Dao<ReportEntity, Long> dao = new Dao<ReportEntity, Long>() {};

  public static List<ReportEntity> findReportsOn(String reportedName) {
    return dao.findByNamedQuery("ReportEntity.findReportsOn", reportedName);
  }
  
  public static List<ReportEntity> findAll() {
    return dao.findByNamedQuery("ReportEntity.findReports");
  }

  public static void create(Profile reporter, Profile reported, String reason) {
    new ReportEntity(reporter, reported, reason).save();
  }

  @Id
  @GeneratedValue
  Long id;

  @Column(name = "reporter_id")
  private Integer reporterId;

  @Column(name = "reported_id")
  private Integer reportedId;

  private String reason;

  private Timestamp ts;

  public ReportEntity() {};

  public ReportEntity(Profile reporter, Profile reported, String reason) {
    this.reporterId = reporter.id();
    this.reportedId = reported.id();
    this.reason = reason;
    // The timestamp comes from this node's clock when the report is built, while mayMakeReports
    // compares stored timestamps against the database's NOW().
    this.ts = new Timestamp(System.currentTimeMillis());
  }

  @Override
  public Long id() {
    return id;
  }

  public void save() {
    dao.save(this);
  }
  
  public String reason() {
    return reason;
  }
  
  // Counts this reporter's rows whose ts falls within the last HOURS_BETWEEN_REPORTS hours and
  // allows another report only while that count is below ALLOWED_REPORTS_PER_TIMEUNIT. With both
  // set to 1, a single report in the past hour gives a count of 1, which is not below 1, so the
  // result is false.
  public static boolean mayMakeReports(Profile profile) {
    // count the reports made by the reporter within the last hours.
    Query q = Dao.entityManager().createNativeQuery(
      new StringBuilder()
        .append("SELECT COUNT(*) FROM reports WHERE reporter_id = '")
        .append(profile.id())
        .append("' AND ts > (NOW() - INTERVAL ").append(HOURS_BETWEEN_REPORTS)
        .append(" HOUR)")
        .toString()
    );
          
    // The cast relies on the native COUNT(*) coming back as a BigInteger.
    BigInteger count = (BigInteger)q.getSingleResult();
    return count.longValue() < ALLOWED_REPORTS_PER_TIMEUNIT;
  }
  
  public Integer reporter() { return reporterId; }    
  public Integer reported() { return reportedId; }
  public Timestamp timestamp() { return ts; }
}
