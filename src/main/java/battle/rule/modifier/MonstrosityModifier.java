/*
 * Self AP modifier: for each creature on an adjacent tile, it adds 1 if that creature's card is
 * the Monstrosity type and subtracts 1 otherwise.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardTypeCache;

public class MonstrosityModifier extends SelfModifier {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// Example: two adjacent Monstrosities and one other creature give val + 2 - 1 = val + 1.
		for (Unit adj: tile().adjacent().unitFilter().creatures()) {
			if (adj.card.isSameType(CardTypeCache.Monstrosity)) {
				val += 1;
			} else {
				val -= 1;
			}
		}
		return val;
	}
}
