/*
 * Redeems a gift code for the sender. The code must exist and be unclaimed, and the sender must
 * not have redeemed a code of the same type. The referenced item is then unlocked through the
 * store service.
 */
package platform.message.store;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.store.GiftCodeEntity;
import platform.model.entity.store.TokenStoreItemEntity;
import platform.service.store.StoreService;

public class Redeem extends ReceivableMessage {

  private String code;

  @Override
  public Message handle() {
    if(code == null) {
      throw new IllegalArgumentException("Must specify the code argument.");
    }
    final GiftCodeEntity giftCode = GiftCodeEntity.find(code);
    if(giftCode == null) {
      return fail("Could not find the gift code.");
    }
    if(giftCode.profileId() != null) {
      return fail("Gift code is already redeemed.");
    }
    if(GiftCodeEntity.hasUnlockedGiftCodeOfType(sender, giftCode)) {
      return fail("A gift code of this type has already been redeemed.");
    }
    // Wraps the code's item type and reference id in a zero-cost store item, so the store service
    // can unlock it.
    final TokenStoreItemEntity se = new TokenStoreItemEntity(0L,
                                                             giftCode.itemType(),
                                                             giftCode.refId(),
                                                             0,
                                                             null,
                                                             null);

    BuyStoreItemResponse response = StoreService.unlockStoreItem(sender, se);
    // The code is claimed only after a non-empty unlock, so a code that grants nothing stays
    // unclaimed.
    if(response.isEmpty()) {
      return fail("There was nothing new to redeem with this gift code. It has not been used.");
    }
    giftCode.claim(sender);
    return response;
  }
}
