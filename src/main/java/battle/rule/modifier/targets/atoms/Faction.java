/*
 * Matches units whose card color() is the very ResourceType given to the constructor, compared
 * with ==; the unit set by init plays no part.
 */
package battle.rule.modifier.targets.atoms;

import battle.Resources;
import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to units of the specific faction.
 */
public class Faction extends ModifierTarget {

	private final Resources.ResourceType resourceType;

	public Faction(Resources.ResourceType resourceType) {
		this.resourceType = resourceType;
	}

	@Override
	public boolean appliesTo(battle.Unit other) {
		return other.card.color() == resourceType;
	}
}
