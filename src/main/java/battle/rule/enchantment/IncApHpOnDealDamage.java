/*
 * Enchantment that raises its unit's attack and health by one each time its deal-damage rule is
 * evaluated, using a shared combined modifier that starts at zero.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.DealDamageRule;
import battle.rule.modifier.atoms.IncApHp;

import java.util.Collections;
import java.util.List;

public class IncApHpOnDealDamage extends EnchantmentRule {

    /**
     * Step applied to both attack and health per trigger.
     */
    private static final int IncAmount = 1;

    public IncApHpOnDealDamage() {

    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Starts at 0/0; the rule raises it in place, and both objects sit in the same container.
        IncApHp incApHp = new IncApHp(unit, 0, 0);

        add(new IncApHpOnDealDamageRule(unit, incApHp, IncAmount));
        add(incApHp);
        return Collections.emptyList();
    }

    static class IncApHpOnDealDamageRule extends DealDamageRule {
        private final IncApHp incApHp;
        private final int incAmount;

        public IncApHpOnDealDamageRule(Unit unit, IncApHp incApHp, int incAmount) {
            super(unit);

            this.incApHp = incApHp;
            this.incAmount = incAmount;
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            // Example: after three triggers the modifier stands at +3 attack and +3 health.
            incApHp.setAp(incApHp.ap() + incAmount);
            incApHp.setHp(incApHp.hp() + incAmount);
            return Collections.emptyList();
        }
    }
}
