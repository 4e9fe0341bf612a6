/*
 * Kills the rule's own unit, with its own card as the source, each time it deals a positive amount
 * of damage to a unit.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

public class DieOnDealDamage extends DealDamageRule {

    public DieOnDealDamage() {
    }

    @Override
    public boolean isTrigger(DamageUnit e) {
        // A hit of amount 0 does not trigger, and the attacker must be this unit.
        return unit().equals(e.attackerUnit) && e.amount > 0;
    }

    /**
     * Binds the unit at once; a rule built with the no-arg constructor needs init before use.
     */
    public DieOnDealDamage(Unit unit) {
        init(unit);
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        return unit().kill(unit().card);
    }
}
