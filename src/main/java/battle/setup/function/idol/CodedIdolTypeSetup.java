/*
 * Supplies a fixed five-idol setup for a single target: isFor matches only the target given at
 * construction, and getIdolSetup builds a new DEFAULT-type setup entity for the profile, holding
 * the five stored idol values in constructor order.
 */
package battle.setup.function.idol;

import battle.setup.function.Target;

import com.google.common.collect.Lists;

import platform.model.entity.Profile;
import platform.model.entity.idol.IdolSetupEntity;

public class CodedIdolTypeSetup implements IdolTypeSetup {
    private final Target target;
    private final short idol1;
    private final short idol2;
    private final short idol3;
    private final short idol4;
    private final short idol5;

    public CodedIdolTypeSetup(Target target, short idol1, short idol2, short idol3, short idol4, short idol5) {
        this.target = target;
        this.idol1 = idol1;
        this.idol2 = idol2;
        this.idol3 = idol3;
        this.idol4 = idol4;
        this.idol5 = idol5;
    }

    @Override
    public boolean isFor(Target target) {
        // Compares by reference, so a Target that is equal in value but a distinct instance would
        // not match.
        return this.target == target;
    }

    @Override
    public IdolSetupEntity getIdolSetup(final Profile profile) {
        return new IdolSetupEntity(profile, IdolSetupEntity.IdolSetupType.DEFAULT, Lists.newArrayList(idol1, idol2, idol3, idol4, idol5));
    }

}
