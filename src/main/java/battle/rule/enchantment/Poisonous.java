/*
 * Attaches the DealPoison and BitterPoison event rules to the enchanted unit and returns no
 * immediate effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.BitterPoison;
import battle.rule.event.DealPoison;

import java.util.Collections;
import java.util.List;

public class Poisonous extends EnchantmentRule {

	@Override
	protected List<Effect> enchant(Unit unit) {
		add(new DealPoison(unit));
		add(new BitterPoison(unit));
		
		return Collections.emptyList();
	}
}
