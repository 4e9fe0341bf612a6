/*
 * Matches units whose card reports isStructure, ignoring the unit set by init and board position.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to structures.
 */
public class Structure extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return other.card.isStructure();
	}
}
