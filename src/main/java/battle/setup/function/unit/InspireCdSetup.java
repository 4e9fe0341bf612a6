/*
 * Attaches an InspireCd event rule with amount -1 to a newly created unit, wrapped as a setup
 * enchantment through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.InspireCd;
import battle.util.UnitFilter;

import java.util.List;

public class InspireCdSetup extends UnitSetup {

    public InspireCdSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new InspireCd(unit, -1));
    }

}
