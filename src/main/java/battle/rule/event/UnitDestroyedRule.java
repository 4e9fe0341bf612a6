/*
 * Narrows removals of this rule's own unit to those whose removal type counts as a destroy.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.RemoveUnit;

public abstract class UnitDestroyedRule extends UnitRemovedRule {
	
	public UnitDestroyedRule() {}

	public UnitDestroyedRule(Unit unit) {
		super(unit);
	}

	@Override
	public boolean isTrigger(RemoveUnit e) {
		return super.isTrigger(e) && e.removalType.isDestroy();
	}
}
