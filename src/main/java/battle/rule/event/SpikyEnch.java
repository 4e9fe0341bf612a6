package battle.rule.event;

import battle.Unit;

/**
 * Deals damage back to melee attackers
 */
public class SpikyEnch extends Spiky {

	/**
	 * Same behaviour as Spiky; kept as its own type for enchantment handling.
	 */
	public SpikyEnch(int amount) {
		super(amount);
	}
	
	public SpikyEnch(Unit unit, int amount) {
		super(unit, amount);
	}
}
