/*
 * AP-only modifier that needs three things of the target unit: it is not the carrier, it has the
 * carrier's player, and it has a creature card. Each unit that meets all three gets a flat +1.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

/**
 * +1 AP to all other friendly Creatures
 */
public class TotemPower extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public boolean appliesTo(Unit other) {
		return !isSelf(other) && isFriend(other) && other.card.isCreature();
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 1;
	}

}
