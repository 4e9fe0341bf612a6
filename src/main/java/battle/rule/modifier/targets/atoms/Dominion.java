/*
 * Matches units for which battle.util.Dominion.isDominion holds; the full name is needed because
 * this class is also Dominion.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Apply to dominion units.
 */
public class Dominion extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return battle.util.Dominion.isDominion(other);
	}
}
