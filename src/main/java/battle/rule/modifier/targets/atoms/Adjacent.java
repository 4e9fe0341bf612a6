/*
 * Matches any unit whose tile is adjacent to the tile of this target's own unit().
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to adjacent units.
 */
public class Adjacent extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return unit().tile().isAdjacentTo(other.tile());
	}
}
