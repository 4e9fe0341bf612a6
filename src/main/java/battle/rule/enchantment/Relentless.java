/*
 * Overrides the unit's attack with a continuous forward attack through AttackRuleOverride and adds
 * IncAp(unit, 1); effects returned by the base enchant are not passed on.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardContinuous;
import battle.rule.modifier.atoms.IncAp;

import java.util.Collections;
import java.util.List;

public class Relentless extends AttackRuleOverride {
	
	public Relentless() {
		super(new AttackForwardContinuous());
	}

	@Override
	protected List<Effect> enchant(Unit unit) {
		super.enchant(unit);
		add(new IncAp(unit, 1));
		return Collections.emptyList();
	}

}
