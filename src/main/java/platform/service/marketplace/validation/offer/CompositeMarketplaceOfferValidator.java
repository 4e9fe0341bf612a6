/*
 * Combines offer validators into one. Each registered validator is asked in turn and the first
 * non-null message is returned, or null when all pass or none are registered.
 */
package platform.service.marketplace.validation.offer;

import com.mojang.commons.system.ObjectHelper;

import java.util.Collection;
import java.util.HashSet;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;

public class CompositeMarketplaceOfferValidator implements MarketplaceOfferValidator {

    /**
     * A HashSet ignores a validator equal to one already registered and iterates in no fixed
     * order, so registration order does not decide which message wins.
     */
    private final Collection<MarketplaceOfferValidator> validators = new HashSet<>();

    @Override
    public String getValidationMessage(Card card, Profile profile, int price) {
        for (MarketplaceOfferValidator validator : this.validators) {
            String validationMessage = validator.getValidationMessage(card, profile, price);

            if (validationMessage != null) {
                return validationMessage;
            }
        }

        return null;
    }

    /**
     * A null validator is rejected here, so the loop never calls a null element.
     */
    public void registerValidator(MarketplaceOfferValidator validator) {
        ObjectHelper.verifyNotNull("Validator", validator);
        this.validators.add(validator);
    }

}
