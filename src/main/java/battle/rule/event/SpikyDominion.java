package battle.rule.event;

import battle.util.Dominion;

/**
 * Deals damage back to melee attackers, increases if in Dominion
 */
public class SpikyDominion extends Spiky {
	
	/** The base damage amount to reflect. */
	private final int spiky;

	/** The Dominion damage amount to reflect. */
	private final int dominionSpiky;

	public SpikyDominion(int spiky, int dominionSpiky) {
		// The difference is passed up only for the description; damageAmount picks the real
		// damage.
		super(dominionSpiky - spiky);
		this.spiky = spiky;
		this.dominionSpiky = dominionSpiky;
	}

	@Override
	protected int damageAmount() {
		// Dominion is checked each time damage is reflected, not once on creation.
		return Dominion.isDominion(unit()) ? dominionSpiky : spiky;
	}
}
