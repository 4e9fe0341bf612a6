/*
 * When any creature moves, as accepted by the inherited move trigger, the moved unit's countdown
 * increases by one.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.MoveUnit;

import java.util.List;

public class IncCountdownOnMoves extends AnyUnitMovedRule{

    @Override
    public List<Effect> eval(MoveUnit trigger) {
        return trigger.unit.modifyAc(1);
    }

    @Override
    public boolean isTrigger(MoveUnit e) {
        return super.isTrigger(e)&&e.unit.card.isCreature();
    }
}
