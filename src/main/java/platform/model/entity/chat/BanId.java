/*
 * Composite key for BanEntity over profile id and room name. Equality is by value, and accessors
 * expose both parts.
 */
package platform.model.entity.chat;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class BanId implements Serializable {
    
    Integer profileId;
    String room;
    
    public BanId() {
        
    }
    public BanId(Integer profileId, String room) {
        this.profileId = profileId;
        this.room = room;
    }
    
    public Integer profileId() {
        return profileId;
    }
    public String room() {
        return room;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof BanId)) return false;
        BanId other = (BanId) obj;
        // Both fields are dereferenced directly, so neither may be null when comparing or hashing.
        return profileId.equals(other.profileId) && room.equals(other.room);
    }
    @Override
    public int hashCode() {
        // Profile id 1 and room "a" (hash 97) give 83*(83*7+1)+97 = 48403.
        int hash = 7;
        hash = 83 * hash + profileId.hashCode();
        hash = 83 * hash + room.hashCode();
        return hash;
    }
}
