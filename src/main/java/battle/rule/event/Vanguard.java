/*
 * On countdown, each adjacent unit that passes the attackRule filter is buffed with a
 * VanguardEnchantment, and every buff's effects are gathered into one list.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Vanguard extends UnitCountedDownRule {

    @Override
    public final List<Effect> eval(Effect e) {
        List<Effect> effects = Lists.newArrayList();

        Card card = unit().card;
        for (Unit u : tile().adjacent().unitFilter().attackRule()) {
            effects.addAll(EnchantmentRule.buffUnit(new VanguardEnchantment(), u, card));
        }

        return effects;
    }

    /**
     * The per-unit buff adds a +2 IncAp atom to itself inside enchant and returns no immediate
     * effects. How long it lasts comes from the UntilEndOfTurnEnchantment base.
     */
    static class VanguardEnchantment extends UntilEndOfTurnEnchantment {

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncAp(unit, 2));

            return Collections.emptyList();
        }

    }

}
