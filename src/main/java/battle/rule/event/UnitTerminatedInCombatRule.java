/*
 * Narrows terminations of this rule's own unit to those where the effect reports
 * destroyedInCombat(); inherits firing after death.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.TerminateUnit;

public abstract class UnitTerminatedInCombatRule extends UnitTerminatedRule {

	public UnitTerminatedInCombatRule() {}

	public UnitTerminatedInCombatRule(Unit unit) {
		super(unit);
	}
	
	@Override
	protected boolean isTrigger(TerminateUnit e) {
		return super.isTrigger(e) && e.destroyedInCombat();
	}
}
