/*
 * Checks an offer price against an upper bound and against a minimum chosen by the card's rarity.
 */
package platform.service.marketplace.validation.offer;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;

public class MarketplaceOfferPriceValidator implements MarketplaceOfferValidator {

    public static final int MAX_LIMIT = 50000;
    public static final int COMMON_MIN_PRICE = 0;
    public static final int UNCOMMON_MIN_PRICE = 0;
    public static final int RARE_MIN_PRICE = 0;

    @Override
    public String getValidationMessage(Card card, Profile profile, int price) {
        // The bound is exclusive: 50000 is rejected and 49999 passes.
        if (price >= MAX_LIMIT) {
            return "The price of your offer is too high.";
        } else if (!isAboveRarityLimit(card, price)) {
            return "The price of your offer is too low.";
        }

        return null;
    }

    /**
     * All three minimums are 0, so any price of 0 or more passes this check, while -1 fails as too
     * low.
     */
    private static boolean isAboveRarityLimit(Card card, int price) {
        int minPrice = getMinPrice(card.getType().rarity);

        return price >= minPrice;
    }

    /**
     * Rarity 1 and 2 map to their own constants, and every other value, including 0 or an unknown
     * rarity, uses the rare minimum.
     */
    private static int getMinPrice(int rarity) {
        switch (rarity) {
            case 1:
                return COMMON_MIN_PRICE;
            case 2:
                return UNCOMMON_MIN_PRICE;
            default:
                return RARE_MIN_PRICE;
        }
    }

}
