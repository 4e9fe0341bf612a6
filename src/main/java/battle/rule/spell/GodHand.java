/*
 * Lowers the ac of every friendly unit by 2. Units with an attack rule also get a +2 ap
 * enchantment until end of turn.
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

/**
 * Reduce the ac of all your units by 2. Furthermore, your units with attack get +2 ap until end of turn.
 */
public class GodHand extends UntargetedSpell {


    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();

        // The ac reduction runs before the attack check, so units without attack still lose 2 ac.
        // The continue skips only the buff.
        for (Unit u : player().units()) {
            effects.addAll(u.modifyAc(-2));
            if (!u.hasAttackRule())
                continue;

            effects.addAll(EnchantmentRule.buffUnit(new GodHandPower(), u, card()));
        }

        return effects;
    }

    static class GodHandPower extends UntilEndOfTurnEnchantment {

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncAp(unit, 2));
            return Collections.emptyList();
        }
    }
}
