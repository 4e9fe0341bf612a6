/*
 * Applies a forward ranged piercing attack rule to a new unit as a setup enchantment, but only
 * when that rule's canOverride accepts the unit; otherwise nothing changes and no effects are
 * returned.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardRangedPiercing;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

public class PiercingSetup extends UnitSetup {

    public PiercingSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        AttackForwardRangedPiercing piercing = new AttackForwardRangedPiercing();
        if (piercing.canOverride(unit)) {
            return buff(unit, piercing);
        }
        return Collections.emptyList();
    }
}
