/*
 * Gives a newly created unit an armor modifier of 1, applied as a setup enchantment through
 * UnitSetup.buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ArmorModifier;
import battle.util.UnitFilter;

import java.util.List;

public class ArmorSetup extends UnitSetup {

    public ArmorSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return buff(unit, new ArmorModifier(unit, 1));
    }

}
