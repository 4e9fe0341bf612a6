/*
 * Raises a new unit's move-ability maximum usages once per configured move and attaches an info
 * buff for it; zero or negative counts add only the buff.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitFilter;

import java.util.List;

public class AddMoveSetup extends UnitSetup {

    private final int moves;
    public AddMoveSetup(UnitFilter unitFilter, int moves) {
        super(unitFilter);
        this.moves = moves;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        for (int i = 0; i < moves; i++) {
            unit.moveAbility().incMaxUsages();
        }
        return infoBuff(unit, unit.moveAbility());
    }
}
