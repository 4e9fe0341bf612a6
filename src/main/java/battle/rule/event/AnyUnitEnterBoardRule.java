/*
 * Base for rules triggered by any SummonUnit effect: isTrigger(Effect) filters by type and defers
 * to the typed isTrigger, and eval passes the cast summon to onEnter.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public abstract class AnyUnitEnterBoardRule extends EventRule {
    public AnyUnitEnterBoardRule() {
    }

    public AnyUnitEnterBoardRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof SummonUnit && isTrigger((SummonUnit) e);
    }


    /**
     * Accepts every summon by default, this rule's own unit included; subclasses override to
     * narrow.
     */
    public boolean isTrigger(SummonUnit e) {
        return true;
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        return onEnter((SummonUnit) trigger);
    }

    public abstract List<Effect> onEnter(SummonUnit e);
}
