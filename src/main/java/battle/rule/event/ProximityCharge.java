/*
 * When its unit is terminated by a melee attack from a unit still on the board, deals 4 combat
 * damage with an undefined attack type to that attacker.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class ProximityCharge extends UnitTerminatedRule {

	@Override
	public boolean isTrigger(TerminateUnit du) {
		// attackerUnit is null-checked before isRemoved is read from it.
		return super.isTrigger(du)
			&& du.attackerUnit != null
			&& du.attackType == AttackType.MELEE
			&& !du.attackerUnit.isRemoved();
	}

	@Override
	public List<Effect> eval(TerminateUnit tu) {

		return tu.attackerUnit.damage(AttackType.UNDEFINED, DamageType.COMBAT, 4, unit().card);
	}
}
