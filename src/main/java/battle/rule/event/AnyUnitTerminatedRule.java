/*
 * Base for rules reacting to TerminateUnit effects. Unlike the summon and removal bases it has no
 * default typed filter, so each subclass must define both isTrigger(TerminateUnit) and the typed
 * eval.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;

import java.util.List;

public abstract class AnyUnitTerminatedRule extends EventRule {
    public AnyUnitTerminatedRule() {
    }

    public AnyUnitTerminatedRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof TerminateUnit && isTrigger(((TerminateUnit) e));
    }

    protected abstract boolean isTrigger(TerminateUnit e);

    @Override
    public final List<Effect> eval(Effect trigger) {
        return eval((TerminateUnit) trigger);
    }

    protected abstract List<Effect> eval(TerminateUnit trigger);
}
