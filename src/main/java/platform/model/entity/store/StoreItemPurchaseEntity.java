/*
 * Records that a profile bought a store item, with one row in store_items_purchases linking a
 * profile id to an item id. Rows are created with the Profile constructor and save(). isPurchased
 * counts matching rows, and deleteAllFor removes every purchase row of a profile with one
 * named-query delete.
 */
package platform.model.entity.store;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "store_items_purchases")
@NamedQueries({
        @NamedQuery(name = "StoreItemPurchaseEntity.find",
                query = "SELECT s FROM StoreItemPurchaseEntity s WHERE s.profileId=? AND s.itemId=?"
        ),
        @NamedQuery(name = "StoreItemPurchaseEntity.deleteAllFor",
                query = "DELETE FROM StoreItemPurchaseEntity s WHERE s.profileId=?"
        ),
})
public class StoreItemPurchaseEntity extends BaseEntity<Long> {

    private static Dao<StoreItemPurchaseEntity, Long> dao = new Dao<>() {};

    @Id
    @GeneratedValue
    private Long id;

    @Column(name = "profile_id")
    private Integer profileId;

    @Column(name = "item_id")
    private Long itemId;

    public static StoreItemPurchaseEntity find(Long id) {
        return dao.findById(id);
    }

    public StoreItemPurchaseEntity() {
    }

    // Only the two ids are stored; the row keeps no copy of price or item type.
    public StoreItemPurchaseEntity(Profile profile, Long itemId) {
        this.profileId = profile.id();
        this.itemId = itemId;
    }

    public Integer profileId() {
        return profileId;
    }

    @Override
    public Long id() {
        return id;
    }

    public Long itemId() {
        return itemId;
    }

    public StoreItemPurchaseEntity save() {
        return dao.save(this);
    }

    // Counts rather than loads rows, so any count above zero, e.g. 2 purchases of a repeatable
    // pack, gives true.
    public static boolean isPurchased(Profile profile, long itemId) {
        TypedQuery<Long> query = Dao.entityManager()
                .createQuery("SELECT COUNT(*) FROM StoreItemPurchaseEntity s WHERE s.profileId=? AND s.itemId=?", Long.class)
                .setParameter(1, profile.id())
                .setParameter(2, itemId);
        // COUNT always yields one Long row, which is 0 when nothing matches.
        return query.getSingleResult() > 0;
    }

    public static void deleteAllFor(Profile profile) {
        dao.executeNamedQuery("StoreItemPurchaseEntity.deleteAllFor", profile.id());
    }

}
