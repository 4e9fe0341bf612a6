/*
 * Profile setup that matches every target and returns the stored profile found by the given id.
 */
package battle.setup.function.profile;

import battle.setup.function.Target;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;

public class DefaultProfileSetup implements ProfileSetup, TargetSetup {

    @Override
    public boolean isFor(Target target) {
        return true;
    }

    @Override
    public Profile getProfile(Integer profileId) {
        return Profile.findById(profileId);
    }

}
