/*
 * Base for enchantments that remove themselves: enchant adds an attack-phase rule whose evaluation
 * takes this enchantment off the unit carrying it, and subclasses supply any further rules.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.phase.AttackPhaseRule;

import java.util.Collections;
import java.util.List;

public abstract class RemoveAfterNextAttackEnchantment extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new RemoveAfterNextAttackRule(this, unit));
        return Collections.emptyList();
    }

    public static class RemoveAfterNextAttackRule extends AttackPhaseRule {

        private final EnchantmentRule rule;

        public RemoveAfterNextAttackRule(EnchantmentRule rule, Unit unit) {
            super(unit);
            this.rule = rule;
        }

        @Override
        public List<Effect> eval() {
            // The enchantment's own unit is used to find where to remove it, not the unit this
            // rule was built with.
            rule.unit().removeEnchantmentRule(rule);
            return Collections.emptyList();
        }
    }
}
