/*
 * Describes one node as a row of the servers table: its address, roles, load figures and the time
 * it last reported. The static finders load rows through a shared Dao, and findByConfigId picks
 * the row for this node's configured id. save stamps lastUpdate with the database clock before
 * writing. hasStopped measures against that same clock to tell whether a server has gone quiet.
 * Roles are kept as a comma-separated string and parsed into ServerRole values on every call.
 */
package platform.model.entity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import platform.Config;
import platform.message.SkipInMessage;
import platform.util.Time;

@Entity
@Table(name = "servers")
public class Server extends BaseEntity<String> {
  @Id
  String   id;
  @SkipInMessage
  public String   name;
  @SkipInMessage
  public String   roles;
  @SkipInMessage
  public String   cluster;
  private String   ip;
  public int      port;
  
  @SkipInMessage
  @Column(name = "connection_count")
  public int connectionCount;
  
  @SkipInMessage
  @Column(name = "average_load")
  public double averageLoad;
  
  @SkipInMessage
  @Column(name = "last_update")
  @Temporal(TemporalType.TIMESTAMP)
  public Calendar lastUpdate;
  
  @SkipInMessage
  public String version;


  @Override
  public String id() { return id; }

  private static Dao<Server, String> dao = new Dao<Server, String>() {};

  public String name() {
    return name;
  }

  public static Server find(String id) {
    return dao.findById(id);
  }
  
  public static Server findByConfigId() {
    return dao.findById( Config.nodeId() );
  }
  
  public static List<Server> all() {
    return dao.findAll();
  }
  
  public static boolean isProdTest() {
    Server s = findByConfigId();
    // If findByConfigId finds no row for this node, s is null and this line throws
    // NullPointerException. Otherwise the name must match one of the two strings exactly,
    // including case.
    return s.name.equals("PROD TEST") || s.name.equals("PROD TEST GAME");
  }


  public void save() {
    // Uses the database clock rather than the local one, so hasStopped compares like with like
    // across nodes.
    lastUpdate = new GregorianCalendar();
    lastUpdate.setTimeInMillis( Time.databaseNow() );
    dao.save(this);
  }

  public boolean hasRole(ServerRole r) {
    return roles().contains(r);
  }

  /**
   * Splits on commas, upper-cases each part and maps it with valueOf, so "lobby,game" gives
   * {LOBBY, GAME}. Parts are not trimmed. With "lobby, game", valueOf receives " GAME" and throws
   * IllegalArgumentException, and an empty string throws the same way.
   */
  public EnumSet<ServerRole> roles() {
    String[] roleStrs = roles.split(",");
    EnumSet<ServerRole> rs = EnumSet.noneOf(ServerRole.class);
    for (String role : roleStrs) {
      rs.add(ServerRole.valueOf(role.toUpperCase()));
    }
    return rs;
  }
  
  /**
   * In dev mode a loopback address is swapped for the host's own address. If that lookup fails,
   * the stored ip is returned unchanged.
   */
  public String ip() {
    // make exception for local development
    if( Config.isDevMode() && (ip.equals("127.0.0.1") || ip.equalsIgnoreCase("localhost")) ) {
      try {
        return InetAddress.getLocalHost().getHostAddress();
      } catch (UnknownHostException e) { }
    }
    return ip;
  }
  
  /**
   * timeout is in milliseconds. For example, a last save 10000 ms ago with a timeout of 30000
   * gives false.
   */
  public boolean hasStopped(long timeout) {
    long elapsed = Time.databaseNow() - lastUpdate.getTimeInMillis();
    return elapsed > timeout;
  }
  
  public enum ServerRole {
    LOBBY, GAME, RESOURCE, LOOKUP, JOBS
  }
}
