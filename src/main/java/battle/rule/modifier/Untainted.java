package battle.rule.modifier;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The enchanted unit cannot be selected by the opponent's Spells and Enchantments
 */
public class Untainted extends EnchantmentRule {

	@Override
	protected List<Effect> enchant(Unit unit) {
		// The restriction is added as a rule bound to the enchanted unit. It blocks only Spell and
		// Enchantment selection by the opponent.
		add(new NotSelectableByOpponent(unit, EnumSet.of(NotSelectable.Type.Spell, NotSelectable.Type.Enchantment)));
		// No immediate effects; the added rule does the work.
		return Collections.emptyList();
	}

}
