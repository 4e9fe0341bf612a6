/*
 * Loads the ProfileData for a profile's int id, and creates and saves one with default values when
 * none is stored. getData looks the record up through the DAO. If none is found, it first confirms
 * through ProfileService that the profile exists, then builds a record with the factory. It
 * refreshes the rating on every record it returns. Instances come from the server container
 * through get().
 */
package platform.service.profile;

import com.mojang.commons.system.ObjectHelper;

import platform.bootstrapper.ServerContainer;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;

public class ProfileDataService {

    private final Dao<ProfileData, Integer> profileDataDao;
    private final ProfileDataFactory profileDataFactory;
    private final ProfileService profileService;


    public ProfileDataService(Dao<ProfileData, Integer> profileDataDao, ProfileDataFactory profileDataFactory,
                              ProfileService profileService) {
        this.profileDataDao = profileDataDao;
        this.profileDataFactory = profileDataFactory;
        this.profileService = profileService;
    }

    /**
     * @param profileIntId - Profile#intId
     * @return ProfileData entity for given Profile#profileIntId
     */
    public ProfileData getData(Integer profileIntId) {
        ObjectHelper.verifyNotNull("Profile int id", profileIntId);
        return findOrCreateProfileData(profileIntId);
    }

    private ProfileData findOrCreateProfileData(Integer profileIntId) {
        ProfileData profileData = profileDataDao.findById(profileIntId);
        if (profileData == null) {
            profileData = createNewProfileData(profileIntId);
        }
        // The rating is recomputed on both found and newly created records before they are
        // returned.
        profileData.updateRating();
        return profileData;
    }

    private ProfileData createNewProfileData(Integer profileIntId) {
        Profile profile = profileService.getById(profileIntId);
        // Refusing unknown ids keeps data from being created for a profile that does not exist.
        if (profile == null) {
            throw new IllegalArgumentException("Invalid profile int id.");
        }
        ProfileData profileData = profileDataFactory.createProfileData(profile);
        // The instance returned by the DAO's save is the one used from here on.
        profileData = saveData(profileData);
        return profileData;
    }

    /**
     * @param profileData entity to save
     * @return saved entity
     */
    public ProfileData saveData(ProfileData profileData) {
        ObjectHelper.verifyNotNull("Profile data", profileData);
        return profileDataDao.save(profileData);
    }

    public static ProfileDataService get() {
        return ServerContainer.getContainer().getComponent(ProfileDataService.class);
    }

}
