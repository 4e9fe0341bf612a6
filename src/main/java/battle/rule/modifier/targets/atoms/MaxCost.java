package battle.rule.modifier.targets.atoms;

import battle.rule.modifier.targets.ModifierTarget;

/**
 * Applies only to card that has a cost <= to the given maxCost.
 */
public class MaxCost extends ModifierTarget {

	private final int maxCost;

	public MaxCost(int maxCost) {
		this.maxCost = maxCost;
	}

	@Override
	public boolean appliesTo(battle.Unit other) {
		// Inclusive bound on the summed cost: maxCost 3 accepts a card costing 3.
		return other.card.cost().total() <= maxCost;
	}
}
