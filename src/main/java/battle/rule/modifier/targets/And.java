/*
 * Combines several modifier rules into one target that matches a unit only when every wrapped rule
 * matches. init first initialises the combinator and then each child, in the order given, with the
 * same game and unit.
 */
package battle.rule.modifier.targets;

import battle.Game;
import battle.Unit;
import battle.rule.modifier.ModifierRule;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Check if all the targets applies.
 */
public class And extends ModifierTarget {

	private final List<ModifierRule> targets;

	public And(ModifierRule... targets) {
		// The varargs array is copied into a new list, so later writes to the caller's array do
		// not change the targets.
		this.targets = Lists.newArrayList(Arrays.asList(targets));
	}

	@Override
	public void init(Game game, Unit unit) {
		super.init(game, unit);
		for (ModifierRule target : targets) {
			target.init(game, unit);
		}
	}

	@Override
	public boolean appliesTo(Unit other) {
		// Stops at the first rule that rejects the unit; with no rules at all every unit matches.
		for (ModifierRule target : targets) {
			if (!target.appliesTo(other)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * If one of the targets is self, it can only modify self.
	 */
	@Override
	public boolean isSelfModifier() {
		for (ModifierRule target : targets) {
			if (target.isSelfModifier()) {
				return true;
			}
		}
		return false;
	}
}
