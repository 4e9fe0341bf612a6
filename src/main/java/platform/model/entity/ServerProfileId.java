/*
 * Composite key for ServerProfile, holding the profile name, online state and server id.
 */
package platform.model.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * ID for a server profile - combined profile name, online state and server ID.
 */
@Embeddable
public class ServerProfileId implements Serializable {
  String      profileName;
  ServerProfile.OnlineState onlineState;
  String      serverId;
  
  @Override
  public boolean equals(Object obj) {
    if( !(obj instanceof ServerProfileId) ) return false;
    
    ServerProfileId other = (ServerProfileId)obj;
    // Keys are equal only when all three parts match. A null field in this key throws
    // NullPointerException.
    return profileName.equals( other.profileName ) && 
           onlineState.equals( other.onlineState ) &&
           serverId.equals( other.serverId );
  }
  
  @Override
  public int hashCode() {
    int hash = 7;
    // Each step multiplies by 83 and adds the next part's hash, so the order of the parts changes
    // the result.
    hash = 83 * hash + this.profileName.hashCode();
    hash = 83 * hash + this.onlineState.hashCode();
    hash = 83 * hash + this.serverId.hashCode();
    return hash;
  }
}
