/*
 * Matches only the unit for which the inherited isSelf check holds.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to itself.
 */
public class Self extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return isSelf(other);
	}
}
