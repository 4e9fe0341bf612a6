/*
 * Applies a continuous forward attack rule to a new unit as a setup enchantment, but only when
 * that rule's canOverride accepts the unit; otherwise nothing changes and no effects are returned.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardContinuous;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

public class RelentlessSetup extends UnitSetup {

    public RelentlessSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        AttackForwardContinuous relentless = new AttackForwardContinuous();
        if (relentless.canOverride(unit)) {
            return buff(unit, relentless);
        }
        return Collections.emptyList();
    }

}
