/*
 * Read-only catalogue of adventure item types, loaded by short id through find() and held in the
 * read-only "Eternal" cache.
 */
package platform.model.entity.adventure;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_item_types")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class AdventureItemTypeEntity extends BaseEntity<Short> {
    private static Dao<AdventureItemTypeEntity, Short> dao = new Dao<AdventureItemTypeEntity, Short>() {
    };
    
    @Id
    public Short id;
    public String name;
    public String description;
    /**
     * Read by callers; nothing in this class uses it.
     */
    public short strength;
    
    @Override
    public Short id() {
        return id;
    }

    public static AdventureItemTypeEntity find(short itemId){
        return dao.findById(itemId);
    }
}
