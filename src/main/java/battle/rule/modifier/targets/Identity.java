/*
 * Adapts a single ModifierRule into a ModifierTarget by passing init, appliesTo and isSelfModifier
 * straight through to it.
 */
package battle.rule.modifier.targets;

import battle.Game;
import battle.Unit;
import battle.rule.modifier.ModifierRule;

/**
 * Connect a ModifierRule to a ModifierTarget
 */
public class Identity extends ModifierTarget {

	private final ModifierRule rule;

	public Identity(ModifierRule rule) {
		this.rule = rule;
	}

	@Override
	public void init(Game game, Unit unit) {
		super.init(game, unit);
		// The wrapped rule receives the same game and unit right after the wrapper is initialised.
		rule.init(game, unit);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return rule.appliesTo(other);
	}

	@Override
	public boolean isSelfModifier() {
		return rule.isSelfModifier();
	}
}
