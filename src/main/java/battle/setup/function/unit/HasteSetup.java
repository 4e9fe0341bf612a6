/*
 * Attaches a Haste event rule bound to a newly created unit, wrapped as a setup enchantment
 * through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.Haste;
import battle.util.UnitFilter;

import java.util.List;

public class HasteSetup extends UnitSetup {

    public HasteSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new Haste(unit));
    }

}
