/*
 * Defines the store's items: each row has an item type resolved to a StoreItemTypeEntity, a ref
 * id, a gold cost, an optional owning profile and an optional expiry. Items with no profile are
 * offered to everyone and items with one are personal, and the static finders and the bulk delete
 * split along that line. The ItemType enum names the kinds of item, and the instance methods
 * derive purchase rules, display name, description and a sort key from it.
 */
package platform.model.entity.store;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "store_items")
@NamedQueries({
        // Public items are those whose profileId is null; both listing queries order by type and
        // then by descending id, and findByType compares the joined type's id with the enum passed
        // in.
        @NamedQuery(name = "StoreItemEntity.findItemsForAll",
                query = "SELECT s FROM StoreItemEntity s WHERE s.profileId IS NULL ORDER BY itemType, id DESC"
        ),
        @NamedQuery(name = "StoreItemEntity.findItems",
                query = "SELECT s FROM StoreItemEntity s WHERE s.profileId = ? ORDER BY itemType, id DESC"
        ),
        @NamedQuery(name = "StoreItemEntity.deleteAllFor",
                query = "DELETE FROM StoreItemEntity s WHERE s.profileId=?"
        ),
        @NamedQuery(name = "StoreItemEntity.findByType",
                query = "SELECT s FROM StoreItemEntity s WHERE s.itemType.id= ?"
        ),
        @NamedQuery(name = "StoreItemEntity.findByRefId",
                query = "SELECT s FROM StoreItemEntity s WHERE s.refId=?"
        ),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
public class StoreItemEntity extends BaseEntity<Long> {

    // The type table stores these constants by name, so renaming one loses the match with existing
    // rows; sortValue also uses their declaration order.
    public enum ItemType {
        CARD_FACE_DOWN,
        CARD_PACK,
        CARD_PACK_NEW,
        CARD_DECAY,
        CARD_ORDER,
        CARD_GROWTH,
        CARD_ENERGY,
        CARD_FACE_UP,
        DECK,
        AVATAR,
        AVATAR_OUTFIT,
        IDOL,
        BUNDLE,
        LIMITED_ENTRANCE_FEE;

        /**
         * True for every constant whose lower-cased name contains card, which here means the eight
         * CARD_ constants; DECK or BUNDLE give false.
         */
        public boolean isCard() {
            return toString().toLowerCase().contains("card");
        }
    }

    private static Dao<StoreItemEntity, Long> dao = new Dao<>() {};

    @Id
    @GeneratedValue
    private Long id;

    // Mandatory join to the type table that cannot be updated after insert; the ItemType enum is
    // reached through itemType.id().
    @ManyToOne(optional = false)
    @JoinColumn(name = "item_type", nullable = false, updatable = false)
    private StoreItemTypeEntity itemType;

    @Column(name = "ref_id")
    private Long refId;

    @Column(name = "cost_gold")
    private int costGold;

    @Column(name = "profile_id")
    private Integer profileId;

    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Calendar expires;

    public StoreItemEntity() {
    }

    // Leaves the id null, so the generated value is assigned when the item is saved.
    public StoreItemEntity(ItemType itemType, Long refId, int costGold, Profile profile, Calendar expires) {
        this(null, itemType, refId, costGold, profile, expires);
    }

    protected StoreItemEntity(Long id, ItemType itemType, Long refId, int costGold, Profile profile, Calendar expires) {
        this.id = id;
        // Resolves the type row through the DAO, so constructing an item performs a lookup.
        this.itemType = StoreItemTypeEntity.find(itemType);
        this.refId = refId;
        this.costGold = costGold;
        // A null profile makes the item public; see isPublic().
        this.profileId = profile == null ? null : profile.id();
        this.expires = expires;
    }

    @Override
    public Long id() {
        return id;
    }

    public ItemType itemType() {
        return itemType.id();
    }

    public String itemName() {
        return itemType.name();
    }

    // Five types are one-off purchases: CARD_FACE_UP, DECK, IDOL, AVATAR and AVATAR_OUTFIT. Every
    // other type, e.g. CARD_PACK, returns true.
    public boolean canPurchaseMoreThanOnce() {
        return itemType.id() != ItemType.CARD_FACE_UP && itemType.id() != ItemType.DECK &&
                itemType.id() != ItemType.IDOL && itemType.id() != ItemType.AVATAR &&
                itemType.id() != ItemType.AVATAR_OUTFIT;
    }

    public Long refId() {
        return refId;
    }

    public int costGold() {
        return costGold;
    }

    public Integer profileId() {
        return profileId;
    }

    public Calendar expires() {
        return expires;
    }

    public boolean isPublic() {
        return profileId == null;
    }

    public StoreItemEntity save() {
        return dao.save(this);
    }

    public String description() {
        return itemType.description();
    }

    public void delete() {
        dao.delete(this);
    }

    public boolean isCard() {
        return itemType.id().isCard();
    }

    // Face-up cards sort by cost. Avatars, outfits and decks sort by negated id, so in ascending
    // order id 40 (-40) comes before id 12 (-12). All other types sort by enum position, e.g.
    // CARD_PACK gives 1.
    public long sortValue() {
        if (itemType() == ItemType.CARD_FACE_UP) {
            return costGold();
        } else if (itemType() == StoreItemEntity.ItemType.AVATAR_OUTFIT || itemType() == ItemType.AVATAR) {
            // Newest first.
            return -id();
        } else if (itemType() == StoreItemEntity.ItemType.DECK) {
            // Decks should appear in the reverse order.
            return -id();
        } else {
            return itemType().ordinal();
        }
    }

    public static StoreItemEntity findItem(Long itemId) {
        return dao.findById(itemId);
    }

    public static List<StoreItemEntity> findItemsForAll() {
        return dao.findByNamedQuery("StoreItemEntity.findItemsForAll");
    }

    public static List<StoreItemEntity> findPersonalItems(Profile profile) {
        return dao.findByNamedQuery("StoreItemEntity.findItems", profile.id());
    }

    // Bulk delete of every personal item of the profile, done through a named query rather than
    // through per-entity delete().
    public static void deleteAllFor(Profile profile) {
        dao.executeNamedQuery("StoreItemEntity.deleteAllFor", profile.id());
    }

    public static List<StoreItemEntity> findAllDeckItems() {
        // Passes the enum constant itself as the parameter compared with itemType.id.
        return dao.findByNamedQuery("StoreItemEntity.findByType", ItemType.DECK);
    }

    public static StoreItemEntity findLimitedStoreItem() {
        return dao.findOneByNamedQuery("StoreItemEntity.findByType", ItemType.LIMITED_ENTRANCE_FEE);
    }

    public static StoreItemEntity findByRefId(Long refId) {
        return dao.findOneByNamedQuery("StoreItemEntity.findByRefId", refId);
    }
}
