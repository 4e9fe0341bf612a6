/*
 * Store listing for an avatar part: it keeps the part type's id narrowed to a short, plus an owned
 * flag.
 */
package platform.message.store;

import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.store.StoreItemEntity;

public class AvatarPartItem extends StoreItem {
  public final boolean isPurchased;
  public final short avatarPart;

  public AvatarPartItem(StoreItemEntity sie, AvatarTypeEntity avatar, boolean isPurchased) {
    super(sie);
    avatarPart = avatar.id().shortValue();
    this.isPurchased = isPurchased;
  }
}
