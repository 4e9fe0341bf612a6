package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to everyone, even empty tile.
 */
public class Unit extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Unconditional match that accepts any unit passed in.
		return true;
	}
}
