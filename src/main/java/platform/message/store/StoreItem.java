/*
 * Base store listing sent to the client. The constructor copies the id, gold cost, visibility,
 * description, expiry, item type and name from a store entity, and subclasses add their own
 * fields.
 */
package platform.message.store;

import java.util.Calendar;

import platform.model.entity.store.StoreItemEntity;

public class StoreItem {
  public final long itemId;
  public final int costGold;
  public final boolean isPublic;
  public final String description;
  public final Calendar expires;
  public final StoreItemEntity.ItemType itemType;
  public final String itemName;

  public StoreItem(StoreItemEntity sie) {
    itemId = sie.id();
    costGold = sie.costGold();
    isPublic = sie.isPublic();
    description = sie.description();
    expires = sie.expires();
    itemType = sie.itemType();
    itemName = sie.itemName();
  }
}
