/*
 * Raises the AP of its own unit by the number of creatures on adjacent tiles; for example, three
 * neighbouring creatures give val + 3.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

public class SurroundingIncAp extends SelfModifier {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		int adjacentCreatureCount = tile().adjacent().unitFilter().creatures().count();
		return val + adjacentCreatureCount;
	}

}
