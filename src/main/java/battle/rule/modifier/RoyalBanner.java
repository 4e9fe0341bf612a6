/*
 * Adds 2 AC to each unit other than its carrier that lacks the Human sub-type, whether friend or
 * opponent.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class RoyalBanner extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAc;
	}

	@Override
	public boolean appliesTo(Unit other) {
		return !other.isSubType(CardType.SubType.Human) && !isSelf(other);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 2;
	}

}
