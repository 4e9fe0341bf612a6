/*
 * Tells whether a profile's stored gold covers an amount, reading ProfileData through
 * ProfileDataService. An amount equal to the balance passes, so 50 against a balance of 50 is
 * true.
 */
package platform.service.gold;

import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.profile.ProfileDataService;

public class ProfileGoldBalanceValidator {

    private final ProfileDataService profileDataService;

    public ProfileGoldBalanceValidator(ProfileDataService profileDataService) {
        this.profileDataService = profileDataService;
    }

    public boolean hasAmount(Profile profile, int goldAmount) {
        ProfileData profileData = profileDataService.getData(profile.id());
        return goldAmount <= profileData.gold;
    }

}
