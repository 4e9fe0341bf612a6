/*
 * Base for once-only rules that fire when their own unit is summoned; subclasses implement
 * onEnter() without receiving the event.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.List;

public abstract class UnitEnterBoardRule extends AnyUnitEnterBoardRule {
	
	/**
	 * Set on first evaluation; afterwards isTrigger stays false.
	 */
	private boolean hasFired = false;

	@Override
	public boolean isTrigger(SummonUnit e) {
		return !hasFired && unit().equals(e.unit);
	}

	@Override
	public List<Effect> onEnter(SummonUnit e) {
		// A second call throws IllegalStateException and guards callers that skip isTrigger.
		if (hasFired) {
			throw new IllegalStateException("Rule has already been evaluated!");
		}
		hasFired = true;
		return onEnter();
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}
	
	public abstract List<Effect> onEnter();
}
