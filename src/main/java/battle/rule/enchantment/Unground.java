/*
 * Enchantment that damages the enchanted unit magically by half, rounded up, of the capped damage
 * in each idol-damage event this rule receives.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.event.DealIdolDamageRule;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Unground extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new UngroundDamage(unit, card()));
        return Collections.emptyList();
    }

    private static class UngroundDamage extends DealIdolDamageRule {

        private final Card card;

        public UngroundDamage(Unit unit, Card card) {
            super(unit);
            this.card = card;
        }

        @Override
        public boolean isTrigger(DamageIdol e) {
            // The trigger checks the raw amount while eval uses cappedDamage, so a zero capped
            // value still reaches eval and is filtered there.
            return e.amount > 0;
        }

        @Override
        public List<Effect> eval(DamageIdol e) {
            // e.g. capped 5 gives 3, capped 4 gives 2, capped 0 gives 0 and no damage.
            int amount = (e.cappedDamage + 1) / 2;
            if (amount <= 0) {
                return Collections.emptyList();
            }
            // Attributed to the enchantment card with an undefined attack type.
            return unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, amount, card);
        }

    }

}
