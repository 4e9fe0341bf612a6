/*
 * Whenever a spell matching the unit's tile color is played, enchants this unit with an ap bonus
 * of 2 until end of turn, sourced from its own card; the rule reports an empty effect list.
 */
package battle.rule.event;

import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;

import java.util.Collections;
import java.util.List;

public class ResonantSword extends Resonance {

	@Override
	protected List<Effect> eval(CardPlayed trigger) {
		EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(2), unit(), unit().card);
		return Collections.emptyList();
	}
}
