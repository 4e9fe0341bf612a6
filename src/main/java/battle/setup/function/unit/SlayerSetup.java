/*
 * Attaches a Slayer event rule bound to a newly created unit, wrapped as a setup enchantment
 * through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.Slayer;
import battle.util.UnitFilter;

import java.util.List;

public class SlayerSetup extends UnitSetup {

    public SlayerSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new Slayer(unit));
    }

}
