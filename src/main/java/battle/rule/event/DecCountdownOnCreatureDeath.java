/*
 * Lowers this unit's Ac by one whenever some other creature is destroyed.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.List;

public class DecCountdownOnCreatureDeath extends AnyUnitDestroyedRule {
    public DecCountdownOnCreatureDeath() {
    }

    public DecCountdownOnCreatureDeath(Unit unit) {
        super(unit);
    }

    @Override
    public boolean canApplyTo(Unit unit) {
        return unit.acEnabled();
    }

    @Override
    public boolean isTrigger(RemoveUnit e) {
        // super limits this to destroy removals; this unit's own removal is excluded.
        return super.isTrigger(e) && e.unit != unit() && e.unit.card.isCreature();
    }

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
        return unit().modifyAc(-1);
    }
}
