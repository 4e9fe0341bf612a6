/*
 * Fallback avatar setup that applies to both players and returns the profile's avatar through
 * AvatarEntity.findOrCreate, which finds an existing one or creates it.
 */
package battle.setup.function.avatar;

import battle.setup.function.Target;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.model.entity.avatar.AvatarEntity;

public class DefaultAvatarSetup implements AvatarSetup, TargetSetup {
    // Setups

    @Override
    public boolean isFor(Target target) {
        return true;
    }

    @Override
    public AvatarEntity getAvatar(Profile profile) {
        return AvatarEntity.findOrCreate(profile);
    }
}
