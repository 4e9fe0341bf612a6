/*
 * Attaches a DrawScrollPillage event rule bound to a newly created unit, wrapped as a setup
 * enchantment through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.DrawScrollPillage;
import battle.util.UnitFilter;

import java.util.List;

public class DrawScrollPillageSetup extends UnitSetup {

    public DrawScrollPillageSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new DrawScrollPillage(unit));
    }

}
