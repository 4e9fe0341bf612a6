/*
 * A newly created unit deals itself 1 ranged magical damage credited to its own card, and the
 * damage effects are returned unchanged to the caller.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.UnitFilter;

import java.util.List;

public class DamageUnitSetup extends UnitSetup {

    public DamageUnitSetup(UnitFilter unitFilter) {
        super(unitFilter);
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return unit.damage(unit, AttackType.RANGED, DamageType.MAGICAL, 1, unit.card);
    }

}
