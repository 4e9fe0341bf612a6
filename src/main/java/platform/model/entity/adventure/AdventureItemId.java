/*
 * Composite key for AdventureItemEntity: adventure id plus item type id, with value-based equals
 * and hashCode so two keys built from the same pair are equal.
 */
package platform.model.entity.adventure;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class AdventureItemId implements Serializable {
    Long adventureId;
    Short adventureItemTypeId;
    
    /**
     * No-argument constructor for the persistence provider; it leaves both fields null.
     */
    AdventureItemId(){}
    
    AdventureItemId(long adventureId, short adventureItemTypeId){
        this.adventureId = adventureId;
        this.adventureItemTypeId = adventureItemTypeId;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof AdventureItemId)) return false;
        
        AdventureItemId other = (AdventureItemId)obj; 
        // Expects both fields set, as the two-argument constructor does.
        return adventureId.equals(other.adventureId) && adventureItemTypeId.equals(other.adventureItemTypeId);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Multiplier 83 starting from 7; unlike AchievementUnlockId there is no null check.
        hash = 83 * hash + this.adventureId.hashCode();
        hash = 83 * hash + this.adventureItemTypeId.hashCode();
        return hash;
    }
}
