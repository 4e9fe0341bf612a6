/*
 * Matches any unit reporting isEnchanted; the unit set by init plays no part.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to enchanted units.
 */
public class Enchanted extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return other.isEnchanted();
	}
}
