/*
 * Targets a row: every unit in the chosen tile's row loses all its enchantments and then gets one
 * less maximum movement until end of turn. The effects from each debuff are collected and
 * returned.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.rule.enchantment.EnchantmentRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class OppressorsRule extends SpellRule {
    @Override
    public TargetArea targetArea() {
        return TargetArea.ROW_SIDE;
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allSel();
    }

    public List<Effect> eval(final DataMap data) {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : data.tile1(game).row().unitFilter()) {
            // Enchantments are stripped before the debuff is added, so the new movement penalty is
            // not removed along with them.
            unit.removeEnchantments();
            effects.addAll(EnchantmentRule.buffUnit(new HornOfAges.DecMaxMoveUntilEndOfTurn(card().type.name, 1), unit, card()));
        }
        return effects;
    }
 }
