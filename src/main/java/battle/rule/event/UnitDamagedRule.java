/*
 * Base for rules that react to their own unit being the target of a DamageUnit effect; the default
 * check ignores damage of 0 or less, and subclasses may replace it.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;

public abstract class UnitDamagedRule extends EventRule {

	public UnitDamagedRule() {}

	public UnitDamagedRule(Unit unit) {
		super(unit);
	}

	@Override
	public boolean isTrigger(Effect e) {
		return e instanceof DamageUnit && isTrigger((DamageUnit) e);
	}

	protected boolean isTrigger(DamageUnit e) {
		return unit().equals(e.targetUnit) && e.amount > 0;
	}
}
