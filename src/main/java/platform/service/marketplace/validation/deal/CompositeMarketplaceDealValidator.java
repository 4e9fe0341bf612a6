/*
 * Combines deal validators into one. Each registered validator is asked in turn and the first
 * non-null message is returned, or null when all pass or none are registered.
 */
package platform.service.marketplace.validation.deal;

import com.mojang.commons.system.ObjectHelper;

import java.util.Collection;
import java.util.HashSet;

import platform.model.entity.Profile;
import platform.model.entity.marketplace.MarketplaceOfferEntity;

public class CompositeMarketplaceDealValidator implements MarketplaceDealValidator {

    /**
     * A HashSet ignores a validator equal to one already registered and iterates in no fixed
     * order, so when several checks fail, registration order does not decide which message is
     * reported.
     */
    private final Collection<MarketplaceDealValidator> validators = new HashSet<>();

    @Override
    public String getValidationMessage(MarketplaceOfferEntity marketplaceOffer, Profile profile) {
        for (MarketplaceDealValidator validator : this.validators) {
            String validationMessage = validator.getValidationMessage(marketplaceOffer, profile);

            if (validationMessage != null) {
                return validationMessage;
            }
        }

        return null;
    }

    /**
     * A null validator is rejected here, so the loop never calls a null element.
     */
    public void registerValidator(MarketplaceDealValidator validator) {
        ObjectHelper.verifyNotNull("Validator", validator);
        this.validators.add(validator);
    }

}
