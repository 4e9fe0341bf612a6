/*
 * When its own creature unit moves, that unit heals 2 from its own card; the rule applies only to
 * units that have a move ability.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.MoveUnit;

import java.util.List;

public class IncHpOnMove extends EventRule {

    public IncHpOnMove(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(Effect e) {
        // The instanceof check guards the cast, so eval only ever receives MoveUnit effects.
        return e instanceof MoveUnit&&isTrigger((MoveUnit)e);
    }

    public boolean isTrigger(MoveUnit e){
        return e.unit.card.isCreature()&&e.unit.equals(unit());
    }

    @Override
    public boolean canApplyTo(Unit unit) {
        return unit.hasMoveAbility();
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        Unit unit=((MoveUnit)trigger).unit;
        // The tile argument passed to heal is null here.
        return unit.heal(null,2,unit.card);
    }
}
