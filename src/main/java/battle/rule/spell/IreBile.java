/*
 * Gives every unit on both sides +1 ap and Curse 1 through a fading enchantment constructed with a
 * count of 1. Friendly units get the PASSIVE evaluation turn and enemy units get the ACTIVE one,
 * chosen by the boolean passed to the constructor.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.FadingEnchantmentRule;
import battle.rule.modifier.CurseModifier;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * All units: for 1 round: +1 ap and Curse 1.
 */
public class IreBile extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();

        for (Unit u : player().units()) {
            effects.addAll(EnchantmentRule.buffUnit(new IreBileEnchantment(false), u, card()));
        }

        for (Unit u : opponent().units()) {
            effects.addAll(EnchantmentRule.buffUnit(new IreBileEnchantment(true), u, card()));
        }

        return effects;
    }

    private static class IreBileEnchantment extends FadingEnchantmentRule {
        public IreBileEnchantment(boolean activeTurn) {
            // Turns the flag into an evaluation turn: true gives ACTIVE and false gives PASSIVE.
            // The leading 1 and the trailing true are passed to FadingEnchantmentRule unchanged.
            super(1, activeTurn ? EnchantmentRule.EvaluateTurn.ACTIVE : EnchantmentRule.EvaluateTurn.PASSIVE, true);
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            // Both modifiers are registered with add, and no immediate effects are returned.
            add(new IncAp(unit, 1));
            add(new CurseModifier(unit, 1));
            return Collections.emptyList();
        }
    }
}
