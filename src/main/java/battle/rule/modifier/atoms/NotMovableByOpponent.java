/*
 * Narrows NotMovable so that displacement rules owned by the unit's own player can still affect
 * it.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.attributes.SelectableAttr;

public class NotMovableByOpponent extends NotMovable {
	public NotMovableByOpponent() {
		super();
	}

	public NotMovableByOpponent(Unit unit) {
		super(unit);
	}

	@Override
	protected boolean isAffectable(SelectableAttr attr) {
		// Ownership is compared with the modified unit's player, not with the player of the unit
		// being tested.
		return attr.rule.player() == unit().player()
				|| super.isAffectable(attr);
	}
}
