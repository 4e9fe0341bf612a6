/*
 * A StoreItemEntity that BundleEntity builds to present bundle parts as store items; save() always
 * throws, so these objects exist in memory only.
 */
package platform.model.entity.store;

import java.util.Calendar;

import platform.model.entity.Profile;

public class TokenStoreItemEntity extends StoreItemEntity {

    public TokenStoreItemEntity(Long id, ItemType itemType, Long refId, int costGold, Profile profile, Calendar expires) {
        super(id, itemType, refId, costGold, profile, expires);
    }

    @Override
    public final TokenStoreItemEntity save() {
        throw new platform.util.IllegalStateException("Trying to save a TokenStoreItemEntity");
    }

}
