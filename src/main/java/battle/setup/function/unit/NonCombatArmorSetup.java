/*
 * Gives a newly created unit a Resistance modifier of 1, applied as a setup enchantment through
 * UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.Resistance;
import battle.util.UnitFilter;

import java.util.List;

public class NonCombatArmorSetup extends UnitSetup {

    public NonCombatArmorSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new Resistance(unit, 1));
    }

}
