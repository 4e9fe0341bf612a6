package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to units that have an attack rule.
 */
public class HasAttackRule extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		// True only when the tested unit itself has an attack rule.
		return other.hasAttackRule();
	}
}
