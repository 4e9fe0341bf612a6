/*
 * Gives +1 HP to every other friendly Gravelock unit; the unit carrying this rule is excluded, so
 * it does not buff itself.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class GravelockStrengthModifier extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyHp;
	}

	@Override
	public boolean appliesTo(Unit p) {
		return p.isSubType(CardType.SubType.Gravelock) && isFriend(p) && !isSelf(p);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 1;
	}
}
