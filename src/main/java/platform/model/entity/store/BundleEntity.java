/*
 * Describes store bundles as rows of store_bundles: all rows that share an id are the parts of one
 * bundle, and each part points at an item type and a ref id. find(id) loads those parts, and
 * toStoreItems turns each part into a TokenStoreItemEntity that carries the bundle id, a cost of 0
 * and no profile or expiry.
 */
package platform.model.entity.store;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@IdClass(BundleId.class)
@Table(name = "store_bundles")
@NamedQuery(name = "BundleEntity.findItems", query = "SELECT be FROM BundleEntity be WHERE be.id=?")
public class BundleEntity extends BaseEntity<BundleId> {

    private static Dao<BundleEntity, BundleId> dao = new Dao<>() {};

    @Id
    private Long id;

    @Id
    @Column(name = "part_id")
    private Long partId;

    @Column(name = "item_type")
    @Enumerated(EnumType.STRING)
    private StoreItemEntity.ItemType itemType;

    @Column(name = "ref_id")
    private Long refId;

    public static List<BundleEntity> find(Long id) {
        // Binds the bundle id as the only positional parameter and returns every part row of that
        // bundle, or an empty list.
        return Dao.entityManager().createNamedQuery("BundleEntity.findItems").setParameter(1, id).getResultList();
    }

    public static List<StoreItemEntity> toStoreItems(Long id) {
        List<StoreItemEntity> storeItems = Lists.newArrayList();
        for (BundleEntity be : find(id)) {
            storeItems.add(new TokenStoreItemEntity(be.id, be.getItemType(), be.getRefId(), 0, null, null));
        }
        return storeItems;
    }

    @Override
    public BundleId id() {
        // Builds a fresh BundleId from both key columns on each call, matching the @IdClass
        // composite key.
        return new BundleId(id, partId);
    }

    public StoreItemEntity.ItemType getItemType() {
        return itemType;
    }

    public Long getRefId() {
        return refId;
    }
}
