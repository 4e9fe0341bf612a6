/*
 * Store listing for one known card type, taken from the store entity's reference id, plus an owned
 * flag.
 */
package platform.message.store;

import platform.model.entity.store.StoreItemEntity;

public class FaceUpCardItem extends StoreItem {
  public final long cardTypeId;
  public final boolean isPurchased;

  public FaceUpCardItem(StoreItemEntity sie, boolean isPurchased) {
    super(sie);
    cardTypeId = sie.refId();
    this.isPurchased = isPurchased;
  }
}
