/*
 * Composite key of a bundle row, pairing the bundle id with the part id; equals and hashCode both
 * use the two fields.
 */
package platform.model.entity.store;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class BundleId implements Serializable {

    Long id;
    Long partId;

    public BundleId() {
    }

    public BundleId(Long id, Long partId) {
        this.id = id;
        this.partId = partId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BundleId)) {
            return false;
        }
        BundleId ldceId = (BundleId) obj;
        return this.id.equals(ldceId.id) && this.partId.equals(ldceId.partId);
    }

    @Override
    public int hashCode() {
        // Combines both fields with the multiplier 83, e.g. id 1 and partId 2 give 83*7+1 = 582,
        // then 83*582+2 = 48308; a null field counts as 0.
        int hash = 7;
        hash = 83 * hash + (this.id != null ? this.id.hashCode() : 0);
        hash = 83 * hash + (this.partId != null ? this.partId.hashCode() : 0);
        return hash;
    }

}
