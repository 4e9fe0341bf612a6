/*
 * Relaxes NotSelectable so that rules owned by the target unit's own player can always select it;
 * only other players face the denied types.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.attributes.SelectableAttr;

import java.util.EnumSet;

public class NotSelectableByOpponent extends NotSelectable {
	public NotSelectableByOpponent(Unit unit, EnumSet<Type> deniedTypes) {
		super(unit, deniedTypes);
	}

	public NotSelectableByOpponent(EnumSet<Type> deniedTypes) {
		super(deniedTypes);
	}

	@Override
	protected boolean isSelectable(Unit other, SelectableAttr attr) {
		// This compares with the player of the unit being tested, while NotMovableByOpponent
		// compares with the modifier's own unit.
		return attr.rule.player() == other.player()
				|| super.isSelectable(other, attr);
	}
}
