/*
 * Adds 1 AP to each other friendly unit that is a structure or has the Automaton sub-type.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class MachinePriest extends ModifierRule {

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAp;
	}

	@Override
	public boolean appliesTo(Unit other) {
		// isSelf comes first, so the unit carrying the rule never gets its own bonus, even when it
		// is an Automaton.
		return !isSelf(other) && isFriend(other)
				&& (other.card.isStructure() || other.isSubType(CardType.SubType.Automaton));
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		return val + 1;
	}

}
