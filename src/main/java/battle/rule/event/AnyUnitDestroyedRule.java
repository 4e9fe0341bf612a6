/*
 * Restricts removal triggers to removals whose removalType counts as a destroy.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.RemoveUnit;

public abstract class AnyUnitDestroyedRule extends AnyUnitRemovedRule {
    public AnyUnitDestroyedRule() {
    }

    public AnyUnitDestroyedRule(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(RemoveUnit e) {
        // Replaces the parent's accept-all hook, so subclasses that call super see destroy
        // removals only.
        return e.removalType.isDestroy();
    }
}
