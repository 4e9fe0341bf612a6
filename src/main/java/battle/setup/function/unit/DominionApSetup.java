/*
 * Attaches a DominionIncAp rule with amount 1 to a newly created unit, wrapped as a setup
 * enchantment through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.dominion.DominionIncAp;
import battle.util.UnitFilter;

import java.util.List;

public class DominionApSetup extends UnitSetup {

    public DominionApSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new DominionIncAp(unit, 1));
    }

}
