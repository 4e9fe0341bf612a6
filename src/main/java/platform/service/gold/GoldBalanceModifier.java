/*
 * Adds gold to or removes gold from a profile's stored data. Both methods reject negative amounts,
 * load the ProfileData through ProfileDataService, compute the new total and save it back.
 */
package platform.service.gold;

import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.profile.ProfileDataService;

public class GoldBalanceModifier {

    private final ProfileDataService profileDataService;

    public GoldBalanceModifier(ProfileDataService profileDataService) {
        this.profileDataService = profileDataService;
    }

    public void add(Profile profile, int amount) {
        verifyAmount(amount);

        // Reads and then writes with no balance check; subtract relies on GoldTransferer having
        // checked the balance before calling it.
        ProfileData data = profileDataService.getData(profile.id());
        saveNewAmount(data, data.getGold() + amount);
    }

    public void subtract(Profile profile, int amount) {
        verifyAmount(amount);

        ProfileData data = profileDataService.getData(profile.id());
        saveNewAmount(data, data.getGold() - amount);
    }

    private void saveNewAmount(ProfileData data, int newAmount) {
        data.setGold(newAmount);
        profileDataService.saveData(data);
    }

    private static void verifyAmount(int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount can not be negative.");
        }
    }

}
