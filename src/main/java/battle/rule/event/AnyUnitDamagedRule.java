/*
 * Base for rules reacting to any DamageUnit effect: the generic isTrigger checks the type and
 * hands off to the typed check, and eval casts and passes to the abstract typed eval.
 */
package battle.rule.event;

import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public abstract class AnyUnitDamagedRule extends EventRule {
    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof DamageUnit && isTrigger(((DamageUnit) e));
    }

    protected boolean isTrigger(DamageUnit e) {
        // Zero-damage hits never trigger; subclasses may override this to narrow further.
        return e.amount > 0;
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return eval((DamageUnit) trigger);
    }

    protected abstract List<Effect> eval(DamageUnit e);
}
