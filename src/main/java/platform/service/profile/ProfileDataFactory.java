/*
 * Builds a fresh ProfileData for a profile, seeded with the starting gold from Vars.
 */
package platform.service.profile;

import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.vars.Vars;

public class ProfileDataFactory {

    public ProfileData createProfileData(Profile profile) {
        return new ProfileData(profile, Vars.startGold());
    }

}
