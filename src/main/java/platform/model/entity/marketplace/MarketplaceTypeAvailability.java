/*
 * Holds one lowest-price-per-type row. Its fields match the price, level and type aliases of the
 * native availability queries in MarketplaceOfferEntity, and type is the key because those queries
 * group by type.
 */
package platform.model.entity.marketplace;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class MarketplaceTypeAvailability {

    private Integer price;
    private Byte level;
    @Id
    private Short type;

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Byte getLevel() {
        return level;
    }

    public Short getType() {
        return type;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public void setType(Short type) {
        this.type = type;
    }

}
