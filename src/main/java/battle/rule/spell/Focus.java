/*
 * Targets a single creature, friendly or enemy, since selectableTiles is narrowed to all
 * creatures. It wraps the chosen unit in a new FocusEnchantment through EnchantmentRule.buffUnit.
 * That enchantment registers +3 ap until end of turn and produces no immediate effects.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class Focus extends AnyUnitSpell {

    @Override
    protected List<Effect> eval(Tile t) {
        return EnchantmentRule.buffUnit(new FocusEnchantment(), t.unit(), card());
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    static class FocusEnchantment extends UntilEndOfTurnEnchantment {

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncAp(unit, 3));
            return Collections.emptyList();
        }
    }
}
