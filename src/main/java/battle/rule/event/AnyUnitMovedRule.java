/*
 * Routes MoveUnit effects to a typed isTrigger, which accepts every move by default, and to an
 * abstract typed eval.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.MoveUnit;

import java.util.List;

public abstract class AnyUnitMovedRule extends EventRule {

    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof MoveUnit && isTrigger((MoveUnit) e);
    }

    public boolean isTrigger(MoveUnit e) {
        return true;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        return eval((MoveUnit) trigger);
    }

    protected abstract List<Effect> eval(MoveUnit e);
}
