package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies to units in the same row.
 */
public class Row extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Compares row indices only; the columns may differ by any amount.
		return other.tile().position.row == unit().tile().position.row;
	}
}
