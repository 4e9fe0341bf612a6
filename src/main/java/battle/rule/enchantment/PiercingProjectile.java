/*
 * Replaces the unit's attack with a forward ranged piercing attack through AttackRuleOverride,
 * then adds IncAp(unit, 1) on top.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardRangedPiercing;
import battle.rule.modifier.atoms.IncAp;

import java.util.Collections;
import java.util.List;

public class PiercingProjectile extends AttackRuleOverride {

	public PiercingProjectile() {
		super(new AttackForwardRangedPiercing());
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		// The base class installs the attack override; its returned effects are dropped and an
		// empty list is returned instead.
		super.enchant(unit);
		add(new IncAp(unit, 1));
		return Collections.emptyList();
	}
}
