/*
 * Reports limited-mode settings to the sender and returns itself: whether an unsaved entry is in
 * progress, the collection size of 35 and 4 cards per row, and the price. The price is zero when
 * the sender has never had a limited entry and ENTRANCE_FEE_GOLD otherwise.
 */
package platform.message.limited;

import platform.message.Message;
import platform.model.entity.limited.LimitedEntity;
import platform.service.limited.LimitedService;

public class GetInformationLimited extends LimitedMessage {

    private int collectionSize;
    private int cardsPerRow;
    private int priceGold;
    private boolean hasInProgressLimited;

    @Override
    public Message handle() {
        hasInProgressLimited = LimitedService.hasUnsavedLimited(sender);
        collectionSize = 35;
        cardsPerRow = 4;
        boolean isFirstTime = !LimitedEntity.hasLimited(sender);
        priceGold = isFirstTime ? 0 : LimitedService.ENTRANCE_FEE_GOLD;
        return this;
    }
}
