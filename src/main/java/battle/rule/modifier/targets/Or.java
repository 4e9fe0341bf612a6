package battle.rule.modifier.targets;

import battle.Game;
import battle.Unit;
import battle.rule.modifier.ModifierRule;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Check if one of the target applies.
 */
public class Or extends ModifierTarget {

	private final List<ModifierRule> targets;

	public Or(ModifierRule... targets) {
		// Copies the varargs; with no targets nothing applies, yet isSelfModifier returns true.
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
		for (ModifierRule target : targets) {
			// Returns on the first child that applies; later children are skipped.
			if (target.appliesTo(other)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When all the targets are self, the modifier will still be a self modifier.
	 * If either is not a self, the modifier might apply to someone else so at best
	 * we can consider it isn't a self modifier.
	 */
	@Override
	public boolean isSelfModifier() {
		for (ModifierRule target : targets) {
			// A single non-self child means the modifier may reach other units.
			if (!target.isSelfModifier()) {
				return false;
			}
		}
		return true;
	}
}
