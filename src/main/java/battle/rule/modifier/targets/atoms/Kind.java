/*
 * Matches units whose card type kind is identical, by ==, to the CardType.Kind given at
 * construction, whatever the unit set by init.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

import platform.model.entity.card.CardType;

/**
 * Applies only to cards of this kind.
 */
public class Kind extends ModifierTarget {

	private final CardType.Kind kind;

	public Kind(CardType.Kind kind) {
		this.kind = kind;
	}

	@Override
	public boolean appliesTo(battle.Unit other) {
		return other.card.type.kind == kind;
	}
}
