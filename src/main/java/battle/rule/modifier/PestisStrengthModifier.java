/*
 * Raises the AP of its own unit by the number of Rat sub-type units on the owning player's board.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class PestisStrengthModifier extends SelfModifier {

	/**
	 * Binds the rule to the unit at construction through the base init.
	 */
	public PestisStrengthModifier(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + board().unitFilter().subType(CardType.SubType.Rat).count();
	}

}
