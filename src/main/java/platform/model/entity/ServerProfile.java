package platform.model.entity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.Config;

@Entity
@Table(name="server_profiles")
@IdClass(ServerProfileId.class)
@NamedQueries({
  // Name match ignores case; newest id first when several rows match.
  @NamedQuery(name="ServerProfile.findByState", query="SELECT sp FROM ServerProfile sp WHERE LOWER(sp.profileName)=LOWER(?) AND onlineState=? ORDER BY id DESC"),
  @NamedQuery(name="ServerProfile.deleteForServer", query="DELETE FROM ServerProfile sp WHERE sp.serverId=?"),
  @NamedQuery(name="ServerProfile.deleteByAdventure", query="DELETE FROM ServerProfile sp WHERE profileName=? AND onlineState=? AND serverId=?"),
  @NamedQuery(name="ServerProfile.findModerators", query="SELECT sp FROM ServerProfile sp, Profile p WHERE p.name=sp.profileName AND (p.adminRole='Moderator' OR p.adminRole='Admin') GROUP BY sp.profileName")
})

public class ServerProfile extends BaseEntity<String> {
  @Id
  @Column(name="profile_name")
  private String profileName;
  
  @Id
  @Enumerated(EnumType.STRING)
  @Column(name="online_state")
  private OnlineState onlineState;
  
  @Id
  @Column(name="server_id")
  private String serverId;
  
  @Column(name="game_id")
  private Long gameId;
  
  private static Dao<ServerProfile, String> dao = new Dao<ServerProfile, String>() {};
  
  /**
   * Finds a profile by name (case-insensitive), only if said profile is in this given state.
   * If profile is not found OR not in the specified state, returns null.
   */
  public static ServerProfile findByState(String profileName, OnlineState state) {
    List<ServerProfile> matches = Dao.entityManager().createNamedQuery("ServerProfile.findByState", ServerProfile.class)
      .setParameter(1, profileName)
      .setParameter(2, state)
      .setMaxResults(1).getResultList();
    if (matches.isEmpty()) return null;
    return matches.get(0);
  }
  
  /**
   * Find location of a profile for whisper purposes.
   */
  public static ServerProfile findForWhisper(String profileName) {
    return findFirstInOrder(profileName, OnlineState.GAME, OnlineState.LOBBY, OnlineState.SPECTATE);
  }

  /**
   * Find location of a profile for friends list purposes.
   * Choose the spectate version in case the person's watching a game and then goes to the lobby.
   */
  public static ServerProfile findForFriendsList(String profileName) {
    return findFirstInOrder(profileName, OnlineState.GAME, OnlineState.SPECTATE, OnlineState.LOBBY);
  }
  
  /**
   * Deletes all profile->server mappings of this server.
   */
  public static void deleteForServer() {
    // Removes only this node's mappings, the ones whose server id equals Config.nodeId().
    dao.executeNamedQuery("ServerProfile.deleteForServer", Config.nodeId());
  }

  public static void delete(Profile profile, OnlineState state) {
    // Deletes the row for this profile and state on this node only.
    dao.executeNamedQuery("ServerProfile.deleteByAdventure", profile.name, state, Config.nodeId());
  }
  
  // util method
  private static ServerProfile findFirstInOrder(String profileName, OnlineState... states) {
    for(OnlineState state : states) {
      ServerProfile sp = findByState(profileName, state);
      if(sp != null) {
        return sp;
      }
    }
    return null;
  }

  /**
   * Sets the profile state on the current game server. 
   */
  public static ServerProfile setState(String profileName, OnlineState state, Long gameId) {
    // Saving merges on the composite key, so calling again with the same name, state and node
    // updates gameId rather than adding a row.
    return new ServerProfile(profileName, state, Config.nodeId(), gameId).save();
  }
  
  /**
   * Finds all servers where moderators are.
   */
  public static List<ServerProfile> findModerators() {
    return dao.findByNamedQuery("ServerProfile.findModerators");
  }

  public enum OnlineState {
    LOBBY, GAME, SPECTATE;
    
    public boolean onGameServer() {
      return this != LOBBY;
    }
    
    public boolean isLobby() {
      return this == LOBBY;
    }
  }
  
  public ServerProfile() {}
  
  public ServerProfile(String profileName, OnlineState state, String serverId, Long gameId) {
    // State is part of the key, so null is rejected at construction.
    if(state == null) throw new IllegalArgumentException("OnlineState can't be null.");
    this.profileName = profileName;
    this.onlineState = state;
    this.serverId = serverId;
    this.gameId = gameId;
  }
  
  @Override
  public String id() {
    return profileName;
  }
  
  public String profileName() {
    return profileName;
  }
  
  public String serverId() {
    return serverId;
  }
  
  // Unboxing throws NullPointerException when gameId is null, as a lobby entry may have.
  public long gameId() {
    return gameId;
  }

  public OnlineState onlineState() {
    return onlineState;
  }

  private ServerProfile save() {
    return dao.save(this);
  }
}
