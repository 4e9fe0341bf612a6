/*
 * Limits selection of its own unit to rules whose player owns that unit.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.attributes.SelectableAttr;

public class SelectableByOwnerModifier extends SelectableModifier {

	public SelectableByOwnerModifier() {
		// empty constructor
	}
	
	public SelectableByOwnerModifier(Unit unit) {
		super(unit);
	}

	@Override
	protected boolean isSelectable(Unit other, SelectableAttr attr) {
		// Compares the unit's owner with the player of the rule held in attr; a different player
		// gives 0.
		return other.player().equals(attr.rule.player());
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other);
	}

}
