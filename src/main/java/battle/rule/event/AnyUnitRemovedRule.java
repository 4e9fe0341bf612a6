/*
 * Base for rules reacting to any RemoveUnit effect: the generic isTrigger checks the type and
 * defers to the typed hook, and eval casts and passes to the abstract typed eval.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.List;

public abstract class AnyUnitRemovedRule extends EventRule {
    public AnyUnitRemovedRule() {
    }

    public AnyUnitRemovedRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof RemoveUnit && isTrigger(((RemoveUnit) e));
    }

    public boolean isTrigger(RemoveUnit e) {
        return true;
    }

    @Override
    public boolean triggerAfterDeath() {
        return false;
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return eval((RemoveUnit) trigger);
    }

    protected abstract List<Effect> eval(RemoveUnit trigger);
}
