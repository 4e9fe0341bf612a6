/*
 * Store listing for an avatar outfit: it adds the outfit entity and an owned flag to the fields
 * StoreItem copies.
 */
package platform.message.store;

import platform.model.entity.avatar.AvatarOutfitEntity;
import platform.model.entity.store.StoreItemEntity;

public class AvatarOutfitItem extends StoreItem {
  public final boolean isPurchased;
  public final AvatarOutfitEntity avatar;

  public AvatarOutfitItem(StoreItemEntity sie, AvatarOutfitEntity avatar, boolean isPurchased) {
    super(sie);
    this.avatar = avatar;
    this.isPurchased = isPurchased;
  }
}
