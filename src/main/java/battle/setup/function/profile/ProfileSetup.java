/*
 * Contract for resolving a player's profile from a profile id.
 */
package battle.setup.function.profile;

import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;

public interface ProfileSetup extends TargetSetup {

    Profile getProfile(Integer profileId);
}
