/*
 * On a UnitDestroyedRule trigger, poisons every creature in this unit's row on both boards with a
 * new PoisonEnchantment credited to its card.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class DealPoisonToRowCreaturesOnDeath extends UnitDestroyedRule {

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
        List<Effect> effects = Lists.newArrayList();
        // bothRows takes the row index, e.g. row 1 covers row 1 on each board, so allied creatures
        // are poisoned too.
        TileSet rows = game.bothRows(tile().position.row);
        for (Unit unit : rows.unitFilter().creatures()) {
            // A new enchantment per creature, so no two units share one instance.
            effects.addAll(EnchantmentRule.buffUnit(new PoisonEnchantment(), unit, unit().card));
        }
        return effects;
    }
}
