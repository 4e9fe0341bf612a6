/*
 * Buy request: a missing itemId raises an exception, and otherwise the sender and item go to the
 * store service with payment in gold.
 */
package platform.message.store;

import platform.message.Message;
import platform.service.store.StoreService;

/** Attempt to buy an item from the store. */
public class BuyStoreItem extends StoreMessage {

  public Long itemId;

  @Override
  public Message handle() {
    if (itemId == null) {
      throw new IllegalArgumentException("In BuyStoreItem, argument itemId is missing.");
    }
    return StoreService.buyStoreItem(sender, itemId, StoreService.PayType.Gold);
  }
}
