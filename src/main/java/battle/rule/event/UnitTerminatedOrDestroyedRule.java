package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.effect.TerminateUnit;

import java.util.List;

/**
 * Base for rules that fire once when their unit is either terminated or removed by a destroy. The
 * rule then dispatches to onTerminate or onDestroy by event type.
 */
public abstract class UnitTerminatedOrDestroyedRule extends EventRule {

	/**
	 * Makes the rule trigger at most once.
	 */
	private boolean isTriggered = false;

	public UnitTerminatedOrDestroyedRule() {}

	public UnitTerminatedOrDestroyedRule(Unit unit) {
		super(unit);
	}

	@Override
	public boolean isTrigger(Effect e) {

		if (isTriggered) {
			return false;
		}

		boolean trigger = false;
		if (e instanceof TerminateUnit) {
			TerminateUnit du = (TerminateUnit) e;
			trigger = unit().equals(du.targetUnit);
		} else if (e instanceof RemoveUnit) {
			RemoveUnit ru = (RemoveUnit) e;
			// Removals that are not destroys never trigger.
			trigger = ru.removalType.isDestroy() && unit().equals(ru.unit);
		}

		if (trigger) {
			// The flag is set inside isTrigger itself, so the first matching event consumes the
			// rule; a later TerminateUnit or RemoveUnit for the same unit returns false.
			isTriggered = true;
		}

		return trigger;
	}

	@Override
	public final List<Effect> eval(Effect trigger) {
		// Anything other than RemoveUnit is cast to TerminateUnit, which holds because isTrigger
		// only accepts those two types.
		if (trigger instanceof RemoveUnit) {
			return onDestroy((RemoveUnit) trigger);
		} else {
			return onTerminate((TerminateUnit) trigger);
		}
	}
	
	public abstract List<Effect> onDestroy(RemoveUnit trigger);
	
	public abstract List<Effect> onTerminate(TerminateUnit trigger);
	
	@Override
	public boolean triggerAfterDeath() {
		return true;
	}
}
