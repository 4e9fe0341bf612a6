/*
 * Narrows DealDamageRule to unit hits: the idol-damage check always fails, so eval can cast to
 * DamageUnit and pass it to the typed eval.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public abstract class DealUnitDamageRule extends DealDamageRule {
    public DealUnitDamageRule() {
    }

    public DealUnitDamageRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(DamageIdol u) {
        return false;
    }

    @Override
    public final List<Effect> eval(Effect e) {
        return eval((DamageUnit) e);
    }

    public abstract List<Effect> eval(DamageUnit e);
}
