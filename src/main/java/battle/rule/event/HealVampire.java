/*
 * When its unit kills a target, the unit heals at its own tile, with its own card as the source,
 * using the heal overload that takes no explicit amount.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;

import java.util.List;

public class HealVampire extends UnitKilledTargetRule {

    @Override
    public boolean isTrigger(TerminateUnit trigger) {
        return super.isTrigger(trigger);
    }

    @Override
    public List<Effect> eval(TerminateUnit effect) {
        return unit().heal(tile(), unit().card);
    }
}
