/*
 * Carries out the core of a marketplace purchase. It charges the buyer the offer price, moves the
 * card to the buyer, records the ownership change, resets the card's statistics and grants the
 * buyer's achievements. Every dependency arrives through the constructor, which the container
 * autowires by type.
 */
package platform.service.marketplace.deal;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.marketplace.MarketplaceOfferEntity;
import platform.service.achievement.Achievements;
import platform.service.card.CardHistoryLogger;
import platform.service.card.CardService;
import platform.service.card.CardStatisticsService;
import platform.service.gold.GoldTransferFeeCalculator;
import platform.service.gold.GoldTransferer;
import platform.service.profile.ProfileService;

public class CompositeMarketplaceDealProcessor
        implements MarketplaceDealProcessor {
    private final ProfileService profileService;
    private final CardService cardService;
    private final GoldTransferer goldTransferer;
    private final CardHistoryLogger historyLogger;
    private final CardStatisticsService cardStatisticsService;
    private final GoldTransferFeeCalculator feeCalculator;

    public CompositeMarketplaceDealProcessor(
            ProfileService profileService, CardService cardService, GoldTransferer goldTransferer,
            GoldTransferFeeCalculator feeCalculator, CardHistoryLogger historyLogger,
            CardStatisticsService cardStatisticsService) {
        this.profileService = profileService;
        this.cardService = cardService;
        this.goldTransferer = goldTransferer;
        this.feeCalculator = feeCalculator;
        this.historyLogger = historyLogger;
        this.cardStatisticsService = cardStatisticsService;
    }

    /**
     * The steps run in sequence with no rollback here. If a later call throws, the earlier gold
     * subtraction and ownership change have already been applied.
     */
    @Override
    public void processDeal(MarketplaceOfferEntity offer, Profile buyer) {
        Card card = offer.getCard();
        // The full offer price is taken from the buyer; for a price of 100, subtractAmount is
        // called with the buyer and 100.
        goldTransferer.subtractAmount(buyer, offer.getPrice());
        cardService.changeOwner(card, buyer.id());
        historyLogger.logToOwnerHistory(card, buyer);
        // Statistics are cleared after the owner change, so the card starts fresh under its new
        // owner.
        cardStatisticsService.clearStats(card);
        Achievements.addedCard(buyer);
        Achievements.BuyBlackMarket.unlock(buyer);
    }
}
