/*
 * Links adventures to the item types they hold. The key is the adventure id plus the item type id,
 * so an adventure holds each item type at most once. Rows are listed or bulk-deleted per adventure
 * by named queries, and id() builds the composite key from the two fields.
 */
package platform.model.entity.adventure;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_items")
@IdClass(AdventureItemId.class)
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
@NamedQueries({
    // A bulk delete runs straight against the database and does not go through the second-level
    // cache.
    @NamedQuery(name = "AdventureItemEntity.deleteByAdventure", query = "DELETE FROM AdventureItemEntity WHERE adventureId = ?"),
    @NamedQuery(name = "AdventureItemEntity.find", query = "SELECT aie FROM AdventureItemEntity aie WHERE adventureId = ?")
})
public class AdventureItemEntity extends BaseEntity<AdventureItemId> {
    private static Dao<AdventureItemEntity, AdventureItemId> dao = new Dao<AdventureItemEntity, AdventureItemId>() {};
    
    @Id
    @Column(name = "adventure_id")
    public long adventureId;
    @Id
    @Column(name = "adventure_item_type_id")
    public short adventureItemTypeId;
    
    public static void deleteByAdventure(Long adventureId){
        dao.executeNamedQuery("AdventureItemEntity.deleteByAdventure", adventureId);
    }
    
    // Returns an empty list when the adventure has no items.
    public static List<AdventureItemEntity> findItems(Long adventureId){
        return dao.findByNamedQuery("AdventureItemEntity.find", adventureId);
    }

    @Override
    public AdventureItemId id(){
        // Builds a new key object on each call; equality is by value through
        // AdventureItemId.equals.
        return new AdventureItemId(adventureId, adventureItemTypeId);
    }
}
