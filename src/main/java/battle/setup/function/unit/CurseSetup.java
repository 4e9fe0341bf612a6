/*
 * Gives a newly created unit a curse modifier of 1, applied as a setup enchantment through
 * UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.CurseModifier;
import battle.util.UnitFilter;

import java.util.List;

public class CurseSetup extends UnitSetup {

    public CurseSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new CurseModifier(unit, 1));
    }

}
