/*
 * Calls modifyAc(-1) on every Undead unit of the caster. Those that also have an attack rule gain
 * +2 attack until end of turn.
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

import platform.model.entity.card.CardType;

public class RestlessBones extends UntargetedSpell {
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : player().unitFilter().subType(CardType.SubType.Undead)) {
            effects.addAll(unit.modifyAc(-1));
            // Units without an attack rule still get the modifyAc change but skip the attack buff.
            if (!unit.hasAttackRule()) continue;
            effects.addAll(EnchantmentRule.buffUnit(new RestlessBonesPower(), unit, card()));
        }
        return effects;
    }

    /**
     * An enchantment whose enchant adds an IncAp of 2 and returns no immediate effects; the
     * UntilEndOfTurn base class sets how long it lasts.
     */
    static class RestlessBonesPower extends UntilEndOfTurnEnchantment {
        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncAp(unit, 2));
            return Collections.emptyList();
        }
    }
}
