/*
 * Read-only lookup table of store item types keyed by the ItemType enum name, giving each type a
 * display name and a description. It is marked immutable and kept in a read-only cache, and
 * StoreItemEntity resolves its type through the package-private find.
 */
package platform.model.entity.store;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "store_item_types")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class StoreItemTypeEntity extends BaseEntity<StoreItemEntity.ItemType> {

    private static Dao<StoreItemTypeEntity, StoreItemEntity.ItemType> dao = new Dao<>() {};

    @Id
    @Enumerated(EnumType.STRING)
    private StoreItemEntity.ItemType id;

    private String name;
    private String description;

    static StoreItemTypeEntity find(StoreItemEntity.ItemType itemType) {
        return dao.findById(itemType);
    }

    @Override
    public StoreItemEntity.ItemType id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }
}
