/*
 * An enchantment that carries a setup rule only for display. enchant returns no effects, and its
 * info is built by EnchantmentUtil from the wrapped one-rule list.
 */
package battle.setup;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.Rule;
import battle.rule.enchantment.EnchantmentRule;
import battle.util.EnchantmentUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class SetupInfoEnchantment extends EnchantmentRule {
	private final List<Rule> rules = Lists.newArrayList();

	public SetupInfoEnchantment(Rule rule) {
		rules.add(rule);
	}
	
	@Override
	protected List<Effect> enchant(Unit unit) {
		return Collections.<Effect> emptyList();
	}

	@Override
	public EnchantmentInfo enchantmentInfo() {
		return EnchantmentUtil.buildInfo(this, rules);
	}
}
