/*
 * Per-player setup that produces the avatar entity to use for a given profile.
 */
package battle.setup.function.avatar;

import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.model.entity.avatar.AvatarEntity;

public interface AvatarSetup extends TargetSetup {
    AvatarEntity getAvatar(Profile profile);
}
