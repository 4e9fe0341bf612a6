/*
 * Store listing for an idol whose id is the store entity's reference id narrowed to a short, plus
 * an owned flag.
 */
package platform.message.store;

import platform.model.entity.store.StoreItemEntity;

public class IdolItem extends StoreItem {
  public final short idolId;
  public final boolean isPurchased;

  public IdolItem(StoreItemEntity sie, boolean isPurchased) {
    super(sie);
    idolId = sie.refId().shortValue();
    this.isPurchased = isPurchased;
  }
}
