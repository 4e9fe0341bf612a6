/*
 * Store listing for a bundle: it holds the store items the bundle contains, the shared item fields
 * and an owned flag.
 */
package platform.message.store;

import java.util.List;

import platform.model.entity.store.StoreItemEntity;

public class BundleItem extends StoreItem {
  public List<StoreItem> storeItems;
  public final boolean isPurchased;

  public BundleItem(StoreItemEntity sie, List<StoreItem> storeItems, boolean isPurchased) {
    super(sie);
    this.storeItems = storeItems;
    this.isPurchased = isPurchased;
  }
}
