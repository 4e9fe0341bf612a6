/*
 * Base for rules that fire when this rule's unit is the attacker in a TerminateUnit effect, as
 * long as that unit has not been removed.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.TerminateUnit;

public abstract class UnitKilledTargetRule extends AnyUnitTerminatedRule {

	public UnitKilledTargetRule() {}

	public UnitKilledTargetRule(Unit unit) {
		super(unit);
	}
	
	@Override
	protected boolean isTrigger(TerminateUnit e) {
		return unit().equals(e.attackerUnit) && !e.attackerUnit.isRemoved();
	}
}
