/*
 * Adds 1 HP to each other friendly unit whose card is a structure; the carrier itself is excluded
 * even if it is a structure.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

public class StructureIncHp extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyHp;
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isFriend(other) && !isSelf(other) && other.card.isStructure();
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 1;
	}

}
