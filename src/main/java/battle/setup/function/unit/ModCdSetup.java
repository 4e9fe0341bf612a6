/*
 * Passes the configured amount to the new unit's modifyAc and returns whatever effects that call
 * produces, with no enchantment wrapper.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitFilter;

import java.util.List;

public class ModCdSetup extends UnitSetup {

    private final int amount;

    public ModCdSetup(UnitFilter unitFilter, int amount) {
        super(unitFilter);
        this.amount = amount;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return unit.modifyAc(amount);
    }

}
