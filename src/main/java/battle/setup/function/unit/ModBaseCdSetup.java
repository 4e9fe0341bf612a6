/*
 * Shifts a new unit's base value through modifyBaseAc by the configured amount, then resets the
 * current value to that base.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

public class ModBaseCdSetup extends UnitSetup {

    private final int amount;

    public ModBaseCdSetup(UnitFilter unitFilter, int amount) {
        super(unitFilter);
        this.amount = amount;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        unit.modifyBaseAc(amount);
        unit.resetAc();
        // The label carries the new base; for example, base 3 with amount -1 yields the name "Base
        // ${CD} 2" before builder replacement.
        infoBuff(unit, "Base ${CD} " + unit.baseAc(), "");
        return Collections.emptyList();
    }
}
