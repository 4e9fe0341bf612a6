/*
 * Records a game between two profiles hosted on a given server, keeping the game type, both decks,
 * a setup pipe id, additional code and the creation time. create copies the profile ids and the
 * current time and saves the row through the shared Dao. The finders and deletes work by server
 * id, by participant or by row id through the named queries. findOnServer returns the newest game
 * a profile takes part in on a server and reads it under a pessimistic lock.
 */
package platform.model.entity;

import battle.Game;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.LockModeType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "server_games")
@NamedQueries({
  // ?1 is the server id and ?2 is a profile id matched against either player slot. The ordering
  // puts the highest id first, so the newest game comes before older ones.
  @NamedQuery(name = "ServerGame.findOnServer", query = "SELECT sg FROM ServerGame sg WHERE sg.serverId=?1 AND (profile1=?2 OR profile2=?2) ORDER BY id DESC"),
  @NamedQuery(name = "ServerGame.findAllOnServer", query = "SELECT sg FROM ServerGame sg WHERE sg.serverId=?1"),
  @NamedQuery(name = "ServerGame.deleteById", query = "DELETE FROM ServerGame WHERE id=?"),
  @NamedQuery(name = "ServerGame.deleteByServerId", query = "DELETE FROM ServerGame WHERE serverId=?")
})
/**
 * A game between two profiles registered on a given server.
 */
public class ServerGame extends BaseEntity<Long> {
  // A single shared Dao is used by save and by the named-query finders and deletes.
  private static Dao<ServerGame, Long> dao = new Dao<ServerGame, Long>() {};
  
  @Id
  @GeneratedValue
  Long id;
  
  @Column(name = "server_id")
  public String serverId;
  
  @Column(name = "game_type")
  @Enumerated(EnumType.STRING)
  public Game.GameType gameType;
  
  public Integer profile1;
  public Integer profile2;
  
  public String deck1;
  public String deck2;
  
  @Temporal(TemporalType.TIMESTAMP)
  Calendar ts;
  
  /**
   * The ID of the setup pipe.
   */
  @Column(name = "setup_pipe_id")
  public Integer setupPipeId;

  @Column(name = "additional_code")
  public String additionalCode;

  /**
   * Find all server games running on a given server
   */
  public static List<ServerGame> findAllOnServer(String serverId) {
    return dao.findByNamedQuery("ServerGame.findAllOnServer", serverId);
  }

  /**
   * Locates a matching game where profile is a participant.
   */
  public static ServerGame findOnServer(Profile p, String serverId) {
    // setMaxResults(1) together with ORDER BY id DESC keeps only the newest matching game. Because
    // a lock mode other than NONE is set, JPA requires an active transaction and throws
    // TransactionRequiredException without one.
    List<ServerGame> games = Dao.entityManager()
        .createNamedQuery("ServerGame.findOnServer", ServerGame.class)
        .setParameter(1, serverId)
        .setParameter(2, p.id())
        .setMaxResults(1)
        .setLockMode(LockModeType.PESSIMISTIC_READ)
        .getResultList();
    // Returns null when the profile has no game on that server.
    if (games.isEmpty()) return null;
    return games.get(0);
  }
  
  /**
   * Deletes the server game with the given ID.
   */
  public static void deleteById(Long id) {
    // This is a bulk JPQL delete, so per standard JPA it does not update entities already loaded
    // in the persistence context.
    dao.executeNamedQuery("ServerGame.deleteById", id);
  }
  
  /**
   * Deletes all server games on given server.
   */
  public static void deleteByServerId(String serverId) {
    // Removes every row for the server in one bulk statement, for example all games of a node at
    // once.
    dao.executeNamedQuery("ServerGame.deleteByServerId", serverId);
  }
  
  // Saves the new game right away and returns the constructed instance.
  public static ServerGame create(String serverId, Game.GameType gt, Profile profile1, Profile profile2, 
      String deck1, String deck2, Integer setupPipeId, String additionalCode) {
    ServerGame sg = new ServerGame(serverId, gt, profile1, profile2, deck1, deck2, setupPipeId, additionalCode);
    sg.save();
    return sg;
  }
  
  // JPA needs this no-argument constructor to build instances when loading rows.
  public ServerGame() {
  }
  
  // Both profiles must be non-null because their ids are read here. Only the ids are stored, not
  // the Profile objects.
  private ServerGame(String serverId, Game.GameType gt, Profile profile1, Profile profile2, 
      String deck1, String deck2, Integer setupPipeId, String additionalCode) {
    this.serverId = serverId;
    this.gameType = gt;
    this.profile1 = profile1.id();
    this.profile2 = profile2.id();
    this.deck1 = deck1;
    this.deck2 = deck2;
    this.setupPipeId = setupPipeId;
    this.additionalCode = additionalCode;
    // Calendar.getInstance() gives this node's current time in its default time zone.
    this.ts = Calendar.getInstance();
  }
  
  @Override
  public Long id() {
    return id;
  }
  
  public Calendar ts() { return ts; }

  public ServerGame save() {
    return dao.save(this);
  }
}
