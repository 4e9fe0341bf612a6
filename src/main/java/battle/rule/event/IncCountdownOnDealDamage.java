/*
 * When this unit damages another unit that has not been removed, that target's countdown rises by
 * one.
 */
package battle.rule.event;

import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public class IncCountdownOnDealDamage extends DealDamageRule{

    @Override
    public boolean isTrigger(DamageUnit e) {
        return unit().equals(e.attackerUnit)&&!e.targetUnit.isRemoved();
    }

    @Override
    public boolean isTrigger(DamageIdol e) {
        // Idol damage never triggers, which keeps the cast to DamageUnit in eval valid.
        return false;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        DamageUnit du=(DamageUnit) trigger;
        return du.targetUnit.modifyAc(1);
    }
}
