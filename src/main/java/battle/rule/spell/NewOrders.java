package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncMoveTemp;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * All units of the player casting the spell get a temporary +1 move
 */
public class NewOrders extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : player().units()) {
            // The buff's source is the unit's own card, not this spell. Only the displayed name
            // comes from this spell.
            effects.addAll(EnchantmentRule.buffUnit(new IncMoveTemp(card().type.name, 1), unit, unit.card));
        }
        return effects;
    }
}
