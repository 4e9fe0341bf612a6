/*
 * HP-only modifier that adds a flat +1 to units that pass appliesTo.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

/**
 * +1 HP for every friendly unit except self
 */
public class ShrineIncHp extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyHp;
	}

	@Override
	public boolean appliesTo(Unit other) {
		// isFriend compares by player identity against the carrier's player, which init sets.
		return isFriend(other) && !isSelf(other);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 1;
	}
}
