/*
 * Matches units for which battle.util.Dominion.isTrueDominion holds, ignoring the unit set by
 * init.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to TrueDominion
 */
public class TrueDominion extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return battle.util.Dominion.isTrueDominion(other);
	}
}
