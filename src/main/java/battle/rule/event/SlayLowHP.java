package battle.rule.event;

import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

/**
 * Slays the target if it is hit when its HP is at/under the threshold.
 */
public class SlayLowHP extends DealDamageRule {
	
	@Override
	public boolean isTrigger(DamageIdol e) {
		return false;
	}

	@Override
	public boolean isTrigger(DamageUnit e) {
		// Adding the damage back recovers the HP before the hit; for example, 5 HP taking 2 damage
		// leaves 3 and slays.
		return super.isTrigger(e) && !e.targetUnit.isRemoved() && e.targetUnit.card.isCreature() && e.targetUnit.hp() + e.amount <= 3;
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		DamageUnit du = (DamageUnit) trigger;
		return du.targetUnit.kill(unit());
	}
}
