/*
 * Looks up Profile entities by int id or by string uuid through a Profile DAO, and rejects null
 * keys. Instances come from the server container.
 */
package platform.service.profile;

import com.mojang.commons.system.ObjectHelper;

import platform.bootstrapper.ServerContainer;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

public class ProfileService {

    private final Dao<Profile, Integer> profileDao;


    public ProfileService(Dao<Profile, Integer> profileDao) {
        this.profileDao = profileDao;
    }


    /**
     * @param profileIntId - Profile#profileIntId
     * @return Profile entity
     */
    public Profile getById(Integer profileIntId) {
        ObjectHelper.verifyNotNull("Profile int id", profileIntId);
        // ProfileDataService checks this result for null and treats null as an invalid id.
        return profileDao.findById(profileIntId);
    }

    /**
     * @param profileId - Profile#profileId
     * @return Profile entity
     */
    public Profile getByUuid(String profileId) {
        ObjectHelper.verifyNotNull("Profile id", profileId);
        // Runs the named query Profile.findByUuid with the uuid as its parameter.
        return profileDao.findOneByNamedQuery("Profile.findByUuid", profileId);
    }

    public static ProfileService get() {
        return ServerContainer.getContainer().getComponent(ProfileService.class);
    }

}
