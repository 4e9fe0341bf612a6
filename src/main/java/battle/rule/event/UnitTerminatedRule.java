/*
 * Base for rules that fire when their own unit is the target of a TerminateUnit effect, staying
 * active after the unit's death.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.TerminateUnit;

public abstract class UnitTerminatedRule extends AnyUnitTerminatedRule {

	public UnitTerminatedRule() {}

	public UnitTerminatedRule(Unit unit) {
		super(unit);
	}
	
	@Override
	public boolean triggerAfterDeath() {
		return true;
	}

	@Override
	protected boolean isTrigger(TerminateUnit e) {
		return unit().equals(e.targetUnit);
	}
}
