/*
 * Keeps a unit from being affected by any rule whose subtypes include Displacement; rules without
 * that subtype still affect it.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.AffectableModifier;
import battle.rule.modifier.attributes.SelectableAttr;

import platform.model.entity.card.CardType;

public class NotMovable extends AffectableModifier {
	public NotMovable() {
		super();
	}

	public NotMovable(Unit unit) {
		super(unit);
	}

	@Override
	protected boolean isAffectable(SelectableAttr attr) {
		return !attr.rule.subTypes().contains(CardType.SubType.Displacement);
	}

	@Override
	public boolean appliesTo(Unit other) {
		// The modifier only covers the unit itself, as isSelf decides.
		return isSelf(other);
	}
}
