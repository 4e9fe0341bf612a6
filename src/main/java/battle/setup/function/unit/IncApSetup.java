/*
 * Calls modifyAp(1) directly on a newly created unit, with no enchantment wrapper, and therefore
 * returns no effects.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

public class IncApSetup extends UnitSetup {

    public IncApSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        unit.modifyAp(1);
        return Collections.emptyList();
    }
}
