/*
 * Narrows DealDamageRule to idol hits: the unit-damage check always fails, so eval can cast to
 * DamageIdol and pass it to the typed eval.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public abstract class DealIdolDamageRule extends DealDamageRule {
    public DealIdolDamageRule() {
    }

    public DealIdolDamageRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(DamageUnit u) {
        return false;
    }

    @Override
    public final List<Effect> eval(Effect e) {
        return eval((DamageIdol) e);
    }

    public abstract List<Effect> eval(DamageIdol e);
}
