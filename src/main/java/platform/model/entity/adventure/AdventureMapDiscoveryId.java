/*
 * Identifies one tile of one adventure as an embedded composite key. Two ids are equal when the
 * adventure id and both coordinates match, and the hash mixes the same three fields.
 */
package platform.model.entity.adventure;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * Composite key of adventure id and tile coordinates.
 */
@Embeddable
public class AdventureMapDiscoveryId implements Serializable {
    Long adventureId;
    int x;
    int y;

    /**
     * A no-argument constructor, as JPA needs for embeddables.
     */
    AdventureMapDiscoveryId(){}

    AdventureMapDiscoveryId(Long adventureId, int x, int y){
        this.adventureId = adventureId;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof AdventureMapDiscoveryId)) return false;

        AdventureMapDiscoveryId other = (AdventureMapDiscoveryId)obj;
        // This side's adventureId must not be null, or equals throws NullPointerException;
        // hashCode needs the same.
        return adventureId.equals(other.adventureId) && x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Example: an id hash of 1 with x 2 and y 3 gives 83*7+1 = 582, then 83*582+2 = 48308,
        // then 83*48308+3 = 4009567.
        hash = 83 * hash + this.adventureId.hashCode();
        hash = 83 * hash + x;
        hash = 83 * hash + y;
        return hash;
    }
}
