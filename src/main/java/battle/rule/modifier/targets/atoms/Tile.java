package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to everyone, even empty tile.
 */
public class Tile extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Unconditional match, used when every tile should be included.
		return true;
	}
}
