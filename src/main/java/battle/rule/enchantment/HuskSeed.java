/*
 * Enchantment for all creatures that adds a seed rule for the Husk card type. It also startbuffs
 * the unit with a permanent Undead subtype.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.SeedRule;
import battle.update.SelectableTiles;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.model.entity.card.CardTypeCache;

public class HuskSeed extends EnchantmentRule {

    public HuskSeed() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new SeedRule(unit, CardTypeCache.Husk));
        // The nested enchantment uses the unit's own card as source and, as a startbuff, emits no
        // EnchantUnit effect and cannot be disenchanted; its effects are this method's result.
        return EnchantmentRule.startbuffUnit(new AddPermanentSubTypeEnchantment(CardType.SubType.Undead), unit);
    }

}
