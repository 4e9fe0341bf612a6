/*
 * Wraps a fixed list of rules as an enchantment. When enchant runs for a unit, each rule is
 * registered on this enchantment through the add overload for its kind, and no effects are
 * returned; a rule of any other kind makes enchant throw.
 */
package battle.setup.function;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.Rule;
import battle.rule.ability.AbilityRule;
import battle.rule.attack.AttackRule;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.event.EventRule;
import battle.rule.modifier.ModifierRule;
import battle.rule.phase.PhaseRule;
import battle.util.EnchantmentUtil;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SetupEnchantment extends EnchantmentRule {

	private final List<Rule> rules = Lists.newArrayList();

	public SetupEnchantment(Rule rule) {
		rules.add(rule);
	}
	
	/**
	 * With a single argument Java picks the one-rule constructor; this one takes any other count,
	 * including none.
	 */
	public SetupEnchantment(Rule... rules) {
		this.rules.addAll(Arrays.asList(rules));
	}
	
	@Override
	protected List<Effect> enchant(Unit unit) {
		for (Rule rule : rules) {
			// Checks run in this order, so a rule of several kinds is added under the first that
			// matches.
			if(rule instanceof AttackRule) {
				AttackRule attackRule = (AttackRule)rule;
				// Only an attack rule that passes canOverride for this unit is initialised and
				// added; otherwise enchanting fails with an AssertionError.
				if (!attackRule.canOverride(unit)) {
					throw new AssertionError("Trying to add an attackrule that can override unit: " + attackRule.getClass().getSimpleName() + " on " + unit);
				}
				attackRule.init(unit);
				add(attackRule);
			}
			else if (rule instanceof ModifierRule) {
				add((ModifierRule) rule);
			}
			else if (rule instanceof PhaseRule) {
				add((PhaseRule) rule);
			}
			else if (rule instanceof EventRule) {
				add((EventRule) rule);
			}
			else if (rule instanceof AbilityRule) {
				add((AbilityRule) rule);
			}
			else {
				throw new AssertionError("Can't add rule to setup enchantment: " + rule.getClass().getSimpleName());
			}
		}
		return Collections.emptyList();
	}
	
	@Override
	public EnchantmentInfo enchantmentInfo() {
		return EnchantmentUtil.buildInfo(this);
	}
}
