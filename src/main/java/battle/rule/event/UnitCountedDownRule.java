/*
 * Base for rules that fire when their own unit's ac changes to exactly 0 from a positive value.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitAcModified;

public abstract class UnitCountedDownRule extends EventRule {

	public UnitCountedDownRule() {}

	public UnitCountedDownRule(Unit unit) {
		super(unit);
	}

	@Override
	public boolean canApplyTo(Unit unit) {
		// Only applies to units that have ac enabled.
		return unit.acEnabled();
	}

	@Override
	public boolean isTrigger(Effect e) {
		if (!(e instanceof UnitAcModified)) {
			return false;
		}
		UnitAcModified s = (UnitAcModified) e;
		// A change from 1 to 0 triggers; setting 0 to 0 does not, because from must be positive.
		return s.unit == unit() && s.to == 0 && s.from > 0;
	}
}
