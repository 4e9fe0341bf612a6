/*
 * Gives +1 attack and +2 health to each of the caster's units that already carries an enchantment.
 * The enchantment extends EnchantmentRule directly, not UntilEndOfTurnEnchantment. It builds its
 * own EnchantmentInfo inside enchant, copying the inherited name and type and adding a fixed
 * description.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class EarthenSplendour extends UntargetedSpell
{
    @Override
    protected List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();
        for(Unit unit : player().unitFilter().enchanted())
        {
            effects.addAll(EnchantmentRule.buffUnit(new EarthenSplendourEnchantment(), unit, card()));
        }
        return effects;
    }

    private static class EarthenSplendourEnchantment extends EnchantmentRule
    {
        private EnchantmentInfo enchantmentInfo;

        @Override
        protected List<Effect> enchant(final Unit unit)
        {
            add(new IncAp(unit, 1));
            add(new IncHp(unit, 2));

            // The base info is read while enchanting, and only its text is replaced.
            EnchantmentInfo ei = super.enchantmentInfo();
            enchantmentInfo = new EnchantmentInfo(ei.name, "+1 Attack and +2 Health", ei.type);

            return Collections.emptyList();
        }

        /**
         * Precondition: enchant must run first, because the field is only set there and is null
         * until then.
         */
        @Override
        public EnchantmentInfo enchantmentInfo()
        {
            return enchantmentInfo;
        }
    }
}
