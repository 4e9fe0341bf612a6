/*
 * Fallback idol setup: isFor accepts every target, and getIdolSetup returns the profile's
 * DEFAULT-type setup through IdolSetupEntity.findOrCreate instead of building fixed values.
 */
package battle.setup.function.idol;

import battle.setup.function.Target;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;
import platform.model.entity.idol.IdolSetupEntity;

public class DefaultIdolTypeSetup implements IdolTypeSetup, TargetSetup {

    @Override
    public boolean isFor(Target target) {
        return true;
    }

    @Override
    public IdolSetupEntity getIdolSetup(final Profile profile) {
        return IdolSetupEntity.findOrCreate(profile, IdolSetupEntity.IdolSetupType.DEFAULT);
    }

}
