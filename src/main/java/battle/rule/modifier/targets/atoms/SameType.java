package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to cards of the same type.
 */
public class SameType extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Matches the tested card's type against the owner's card.
		return unit().card.isSameType(other.card.getType());
	}
}
