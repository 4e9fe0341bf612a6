/*
 * Wraps AddSubTypeModifier with a subtype, but appliesTo always returns false, so no unit matches
 * it through appliesTo.
 */
package battle.rule.modifier.actions;

import battle.Unit;
import battle.rule.modifier.AddSubTypeModifier;

import platform.model.entity.card.CardType;

public class AddSubType extends AddSubTypeModifier {

	public AddSubType(CardType.SubType subType) {
		super(subType);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return false;
	}
}
