/*
 * Targets one creature, friendly or enemy, and applies two separate enchantments. The first is
 * HornOfAges' move reduction with amount 2, named after this card's type; the second is Curse 2.
 * Each goes through its own buffUnit call, and their effects are returned in that order.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.Curse;
import battle.rule.enchantment.EnchantmentRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Reduces target creature's Move by 2 until end of its turn and applies Curse 2.
 */
public class MalevolentGaze extends AnyUnitSpell {

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> eval(Tile t) {
        List<Effect> effects = Lists.newArrayList();
        Unit u = t.unit();

        EnchantmentRule move = new HornOfAges.DecMaxMoveUntilEndOfTurn(card().type.name, 2);
        effects.addAll(EnchantmentRule.buffUnit(move, u, card()));

        effects.addAll(EnchantmentRule.buffUnit(new Curse(2), u, card()));
        return effects;
    }
}
