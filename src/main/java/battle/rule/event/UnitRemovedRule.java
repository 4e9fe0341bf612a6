/*
 * Base for rules that fire on any removal of their own unit, whatever the removal type, and stay
 * active after the unit's death.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.RemoveUnit;

public abstract class UnitRemovedRule extends AnyUnitRemovedRule {
	
	public UnitRemovedRule() {}

	public UnitRemovedRule(Unit unit) {
		super(unit);
	}

	@Override
	public boolean isTrigger(RemoveUnit e) {
		return unit().equals(e.unit);
	}
	
	@Override
	public boolean triggerAfterDeath() {
		return true;
	}
}
