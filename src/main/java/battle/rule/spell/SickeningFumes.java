/*
 * Puts a fading enchantment on every opponent unit that lowers its attack by 3. How long the
 * enchantment lasts is handled by FadingEnchantmentRule.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.FadingEnchantmentRule;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class SickeningFumes extends UntargetedSpell {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit u : opponent().units()) {
            effects.addAll(EnchantmentRule.buffUnit(new SickeningFumesEffect(), u, card()));
        }
        return effects;
    }

    private static class SickeningFumesEffect extends FadingEnchantmentRule {
        public SickeningFumesEffect() {
            // FadingEnchantmentRule interprets these arguments (2, ACTIVE_PASSIVE and true); this
            // class only supplies the attack modifier.
            super(2, EnchantmentRule.EvaluateTurn.ACTIVE_PASSIVE, true);
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            // The modifier is added through the enchantment, so it goes away when the base class
            // ends the enchantment.
            add(new IncAp(unit, -3));
            return Collections.emptyList();
        }
    }
}
