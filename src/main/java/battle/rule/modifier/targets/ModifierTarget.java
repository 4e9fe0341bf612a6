package battle.rule.modifier.targets;

import battle.Unit;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;

import java.util.EnumSet;

/**
 * Targets for a ModifierRule or a Rule that applies effect to a specificic type of unit
 */
public abstract class ModifierTarget extends ModifierRule {

	/**
	 * Not relevant for targets
	 */
	@Override
	public EnumSet<ModifierType> types() {
		// Targets only filter units; the types and modify methods throw so that a target wired in
		// as an effect fails at once.
		throw new platform.util.IllegalStateException("ModifierTarget.types shouldn't be called!");
	}

	/**
	 * @return true if other applies to this modifier.
	 */
	@Override
	public abstract boolean appliesTo(Unit other);

	/**
	 * Not relevant for targets
	 */
	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// Same guard as types: a target must never be asked to change a value.
		throw new platform.util.IllegalStateException("ModifierTarget.modify shouldn't be called!");
	}
}
