/*
 * When its unit enters the board, its countdown is set to 0; the rule applies only to units whose
 * countdown is enabled.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import java.util.List;

public class Haste extends UnitEnterBoardRule {

    public Haste() {
    }

    public Haste(Unit unit) {
        super.init(unit);
    }

    @Override
    public boolean canApplyTo(Unit unit) {
        return unit.acEnabled();
    }

    @Override
    public List<Effect> onEnter() {
        return unit().setAc(0);
    }
}
