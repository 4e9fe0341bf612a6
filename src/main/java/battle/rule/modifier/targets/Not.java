/*
 * Inverts a single wrapped modifier rule, so a unit matches exactly when that rule rejects it.
 */
package battle.rule.modifier.targets;

import battle.Game;
import battle.Unit;
import battle.rule.modifier.ModifierRule;

/**
 * Apply if the target doesn't apply.
 */
public class Not extends ModifierTarget {

	private final ModifierRule rule;

	public Not(ModifierRule rule) {
		this.rule = rule;
	}

	@Override
	public void init(Game game, Unit unit) {
		super.init(game, unit);
		// The wrapped rule gets the same game and unit before it is ever queried.
		rule.init(game, unit);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return !rule.appliesTo(other);
	}
}
