/*
 * Unit-creation hook that passes its stored ac value to the new unit's setAc and returns the
 * effects that call produces.
 */
package battle.util.unitcreated;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitCreated;

import java.util.List;

public class SetCountdown extends UnitCreated {
    private final int ac;

    public SetCountdown(int ac) {
        this.ac = ac;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        return unit.setAc(ac);
    }
}
