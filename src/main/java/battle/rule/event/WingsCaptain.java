/*
 * On countdown, each adjacent Soldier and then the captain itself get an IncMoveTemp +1 move
 * enchantment, labelled with the card's type name. The captain's own buff is added after the
 * soldiers' buffs.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncMoveTemp;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class WingsCaptain extends UnitCountedDownRule {

    @Override
    public final List<Effect> eval(Effect e) {
        List<Effect> effects = Lists.newArrayList();

        Card card = unit().card;
        for (Unit u : tile().adjacent().unitFilter().subType(CardType.SubType.Soldier)) {
            effects.addAll(EnchantmentRule.buffUnit(new IncMoveTemp(card.type.name, 1), u, card));
        }

        effects.addAll(EnchantmentRule.buffUnit(new IncMoveTemp(card.type.name, 1), unit(), card));
        return effects;
    }

}
