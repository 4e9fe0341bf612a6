/*
 * Composite primary key for TowerUnlockEntity. Its field names match that entity's two @Id fields,
 * as @IdClass requires, and equality is by value over both parts.
 */
package platform.model.entity.challanges;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class TowerUnlockId implements Serializable {
    private Integer profileId, levelId;
    
    public TowerUnlockId() {}
    public TowerUnlockId(Integer profileId, Integer levelId) {
        this.profileId = profileId;
        this.levelId = levelId;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof TowerUnlockId)) return false;
        TowerUnlockId other = (TowerUnlockId) obj;
        // Both parts must match. Each field is dereferenced directly, so neither may be null here
        // or in hashCode.
        return profileId.equals(other.profileId) && levelId.equals(other.levelId);
    }
    @Override
    public int hashCode() {
        // Combines both parts with 7 and 83: profileId 1 and levelId 2 give 83*(83*7+1)+2 = 48308.
        int hash = 7;
        hash = 83 * hash + profileId.hashCode();
        hash = 83 * hash + levelId.hashCode();
        return hash;
    }
}
