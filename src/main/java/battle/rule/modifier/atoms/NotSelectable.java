/*
 * Denies selection of a unit by whole classes of rules: each rule is sorted into a Type, and
 * selection fails when that Type is in the denied set.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.SelectableTileRule;
import battle.rule.ability.AbilityRule;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.modifier.SelectableModifier;
import battle.rule.modifier.attributes.SelectableAttr;
import battle.rule.spell.SpellRule;

import java.util.EnumSet;

public class NotSelectable extends SelectableModifier {
	/**
	 * Only the Types in this set are blocked, so Unknown rules stay selectable unless Unknown is
	 * listed.
	 */
	private EnumSet<Type> deniedTypes;

	public NotSelectable(EnumSet<Type> deniedTypes) {
		this.deniedTypes = deniedTypes;
	}

	public NotSelectable(Unit unit, EnumSet<Type> deniedTypes) {
		super(unit);
		this.deniedTypes = deniedTypes;
	}

	@Override
	protected boolean isSelectable(Unit other, SelectableAttr attr) {
		// For example, with {Spell} denied, a SpellRule gets false and an AbilityRule gets true.
		return !deniedTypes.contains(Type.getType(attr.rule));
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other);
	}

	public static enum Type {
		Enchantment, Spell, Ability, Unknown;
		public static Type getType(SelectableTileRule rule) {
			// Checks run in this order, so a rule that is both an EnchantmentRule and a SpellRule
			// counts as Enchantment.
			if (rule instanceof EnchantmentRule)
				return Type.Enchantment;
			else if (rule instanceof SpellRule)
				return Type.Spell;
			else if (rule instanceof AbilityRule)
				return Type.Ability;
			return Unknown;
		}
	}
}
