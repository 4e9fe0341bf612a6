/*
 * Wraps one AbilityRule so it can travel to modifier rules as ModifierAttributes.
 */
package battle.rule.modifier.attributes;

import battle.rule.ability.AbilityRule;
import battle.rule.modifier.ModifierAttributes;

public class AbilityAttr implements ModifierAttributes {

	public final AbilityRule rule;

	public AbilityAttr(AbilityRule rule) {
		this.rule = rule;
	}
}
