/*
 * Matches units whose card reports isCreature, with no condition on side or position.
 */
package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to creature.
 */
public class Creature extends ModifierTarget {

	@Override
	public boolean appliesTo(battle.Unit other) {
		return other.card.isCreature();
	}
}
