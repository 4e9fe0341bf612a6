/*
 * Raises an AP value by the number of enchantments summed over every unit that belongs to the
 * player of the unit being modified.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

public class Vilda extends SelfModifier {
	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		int add = 0;
		// For example, if that player's units carry 1, 0 and 2 enchantments, the AP value rises by
		// 3.
		for (Unit u : other.player().units())
			add += u.countEnchantments();
		return val + add;
	}
}
