/*
 * Contract for target-matched providers that produce the idol setup entity for a given profile.
 */
package battle.setup.function.idol;

import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.model.entity.idol.IdolSetupEntity;

public interface IdolTypeSetup extends TargetSetup {
    IdolSetupEntity getIdolSetup(Profile profile);
}
