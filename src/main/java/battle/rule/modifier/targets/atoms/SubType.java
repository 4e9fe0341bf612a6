package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

import platform.model.entity.card.CardType;

/**
 * Applies only to cards of this specific sub type.
 */
public class SubType extends ModifierTarget {

	private final CardType.SubType subType;

	public SubType(CardType.SubType subType) {
		this.subType = subType;
	}

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Subtype test is delegated to the unit, not read from its card.
		return other.isSubType(subType);
	}
}
