/*
 * Base for rules reacting to damage dealt by their own unit: isTrigger sends DamageUnit and
 * DamageIdol to typed checks, each requiring this unit as attacker and a positive amount, and
 * rejects other effects.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

public abstract class DealDamageRule extends EventRule {
    public DealDamageRule() {
    }

    public DealDamageRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(Effect e) {
        if (e instanceof DamageUnit) {
            return isTrigger(((DamageUnit) e));
        }
        if (e instanceof DamageIdol) {
            return isTrigger(((DamageIdol) e));
        }
        return false;
    }

    public boolean isTrigger(DamageUnit e) {
        // Calling equals on unit() gives false rather than failing when attackerUnit is null.
        return unit().equals(e.attackerUnit) && e.amount > 0;
    }

    public boolean isTrigger(DamageIdol e) {
        return unit().equals(e.attackerUnit) && e.amount > 0;
    }
}
