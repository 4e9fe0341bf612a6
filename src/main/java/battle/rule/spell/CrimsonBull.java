/*
 * Gives +2 attack until end of turn to each of the caster's units that has an attack rule. Each
 * qualifying unit gets a new CrimsonBullEnchantment, which adds an IncAp of 2.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class CrimsonBull extends UntargetedSpell
{
    @Override
    public List<Effect> eval()
    {
        List<Effect> outEffects = Lists.newArrayList();
        for(Unit u : player().units())
        {
            // Units without an attack rule get no enchantment and add no effects.
            if(!u.hasAttackRule()) continue;
            outEffects.addAll(EnchantmentRule.buffUnit(new CrimsonBullEnchantment(), u, card()));
        }
        return outEffects;
    }

    static class CrimsonBullEnchantment extends UntilEndOfTurnEnchantment
    {
        @Override
        protected List<Effect> enchant(final Unit unit)
        {
            add(new IncAp(unit, 2));
            return Collections.emptyList();
        }
    }
}
