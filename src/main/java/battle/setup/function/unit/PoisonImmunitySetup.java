/*
 * Gives a newly created unit a PoisonImmunity modifier bound to it, applied as a setup enchantment
 * through UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.PoisonImmunity;
import battle.util.UnitFilter;

import java.util.List;

public class PoisonImmunitySetup extends UnitSetup {

    public PoisonImmunitySetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new PoisonImmunity(unit));
    }
}
