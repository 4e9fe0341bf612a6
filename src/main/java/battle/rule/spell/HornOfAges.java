/*
 * Puts a move-reducing enchantment on every enemy unit, named after the casting card's type. The
 * nested enchantment lowers the unit's move ability maximum usages when it is applied and adds the
 * same amount back in onRemove, so the two steps must keep using the same amount. MalevolentGaze
 * reuses this enchantment with an amount of 2.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Reduce the Move of all enemy units by 1 until end of their turn.
 */
public class HornOfAges extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : opponent().units())
            effects.addAll(EnchantmentRule.buffUnit(new DecMaxMoveUntilEndOfTurn(card().type.name, 1), unit, card()));
        return effects;
    }

    public static class DecMaxMoveUntilEndOfTurn extends UntilEndOfTurnEnchantment {

        private final String name;
        private final int amount;

        public DecMaxMoveUntilEndOfTurn(String name, int amount) {
            // Unlike the no-argument enchantments in this package, this one passes
            // EvaluateTurn.ACTIVE to its base class.
            super(EnchantmentRule.EvaluateTurn.ACTIVE);
            this.name = name;
            this.amount = amount;
        }

        @Override
        public SelectableTiles selectableTiles() {
            return opponentUnitsSel();
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            unit.moveAbility().decMaxUsages(amount);
            return Collections.emptyList();
        }

        @Override
        public void onRemove() {
            // Adds back exactly the amount that enchant removed, then lets the base class finish
            // the removal.
            unit().moveAbility().incMaxUsages(amount);
            super.onRemove();
        }

        @Override
        public EnchantmentRule.EnchantmentInfo enchantmentInfo() {
            // The text is built from amount. For example, amount 2 gives "This unit's Move is
            // reduced by 2 until end of its turn."
            return new EnchantmentRule.EnchantmentInfo(name, "This unit's Move is reduced by " + amount +
                    " until end of its turn.", enchantmentType());
        }
    }
}
