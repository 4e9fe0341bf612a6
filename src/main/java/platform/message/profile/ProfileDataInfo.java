/*
 * Sends a profile's stored data, creating it when absent. The constructor fills it for a given
 * profile, while handle replaces it with the sender's own data.
 */
package platform.message.profile;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;

public class ProfileDataInfo extends ProfileMessage {

    ProfileData profileData;

    public ProfileDataInfo(Profile profile) {
        this.profileData = ProfileData.findOrCreate(profile);
    }

    @Override
    public Message handle() {
        profileData = ProfileData.findOrCreate(sender);
        return this;
    }
}
