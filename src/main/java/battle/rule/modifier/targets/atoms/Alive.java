/*
 * Matches every unit passed in for which isRemoved is false.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to alive units.
 */
public class Alive extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return !other.isRemoved();
	}
}
