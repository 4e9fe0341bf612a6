package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncBaseAc;
import battle.rule.phase.AttackPhaseRule;

import java.util.Collections;
import java.util.List;

/**
 * Enchantment which increases the base countdown by one whenever the unit attacks.
 *
 */
public class IncBaseCountdownAfterAttack extends EnchantmentRule {

    @Override
    public boolean showEnchantmentTab() {
        return true;
    }

    @Override
    public EnchantmentInfo enchantmentInfo() {
        // Reads the live base countdown, so the tab reflects every increment made by the attack
        // rule.
        return new EnchantmentInfo(card().type.name, "Base Countdown is " + unit().baseAc(), enchantmentType());
    }

    /* Private IncBaseCountdown modifier, initially with an amount of 0.
     * For each attack, the amount gets increased by one in an AttackPhaseRule
     */
    @Override
    protected List<Effect> enchant(Unit unit) {
        // Starts at 0 so enchanting alone changes nothing; the rule below mutates this same
        // instance.
        IncBaseAc baseAcModifier = new IncBaseAc(unit, 0);
        add(baseAcModifier);
        add(new IncBaseCountdownAfterAttackRule(unit, baseAcModifier));

        return Collections.emptyList();
    }


    private static class IncBaseCountdownAfterAttackRule extends AttackPhaseRule {

        private final IncBaseAc modifier;

        public IncBaseCountdownAfterAttackRule(Unit unit, IncBaseAc modifier) {
            super(unit);
            this.modifier = modifier;
        }

        @Override
        public List<Effect> eval() {
            // Each attack adds one more; after three attacks the base countdown is raised by 3.
            modifier.setAmount(modifier.amount() + 1);

            return Collections.emptyList();
        }

    }

}
