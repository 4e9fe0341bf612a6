/*
 * Matches exactly the units that pass the inherited isFriend check.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to owner's side.
 */
public class Side extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return isFriend(other);
	}
}
