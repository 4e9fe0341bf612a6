/*
 * One-shot attack override: the unit attacks with AttackForwardContinuous until
 * RemoveAfterNextAttackRule removes this enchantment after its next attack. The enchantment tab
 * stays hidden.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackForwardContinuous;

import java.util.Collections;
import java.util.List;

public class StoneRecluseRelentless extends AttackRuleOverride {

    public StoneRecluseRelentless() {
        super(new AttackForwardContinuous());
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The base call installs the attack override before the removal rule is added.
        super.enchant(unit);
        add(new RemoveAfterNextAttackEnchantment.RemoveAfterNextAttackRule(this, unit));
        return Collections.emptyList();
    }

    @Override
    public boolean showEnchantmentTab() { // hide tab
        return false;
    }

}
