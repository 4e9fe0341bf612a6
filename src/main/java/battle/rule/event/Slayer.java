/*
 * Kills any unit this rule's unit damages, provided the target is a non-boss creature that has not
 * been removed; damage to idols never triggers it.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

/**
 * Slays a target, no matter its health.
 */
public class Slayer extends DealDamageRule {

	public Slayer() {}

	public Slayer(Unit unit) {
		super(unit);
	}
	
	@Override
	public boolean isTrigger(DamageIdol e) {
		return false;
	}

	@Override
	public boolean isTrigger(DamageUnit e) {
		return super.isTrigger(e) && canBeSlain(e.targetUnit);
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		DamageUnit du = (DamageUnit) trigger;
		// The kill is credited to this rule's unit as the killer.
		return du.targetUnit.kill(unit());
	}
	
	/**
	 * Shared static check: removed units, non-creatures and bosses can never be slain.
	 */
	public static boolean canBeSlain(Unit target) {
		return !target.isRemoved() && target.card.isCreature() && !target.isBoss();
	}
}
