/*
 * Gives any creature on either side the Slayer rule until end of turn, through a
 * DeathlyGraspEnchantment.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.event.Slayer;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class DeathlyGrasp extends AnyUnitSpell
{
    @Override protected SelectableTiles selectableTiles() { return allCreaturesSel(); }

    @Override protected List<Effect> eval(Tile t)
    {
        // Uses enchantUnit instead of buffUnit and ignores its result, so eval always returns an
        // empty list.
        EnchantmentRule.enchantUnit(new DeathlyGraspEnchantment(), t.unit(), card());
        return Collections.emptyList();
    }

    private static class DeathlyGraspEnchantment extends UntilEndOfTurnEnchantment
    {
        @Override protected List<Effect> enchant(final Unit unit)
        {
            // Slayer is added to the end-of-turn enchantment and ends with it.
            add(new Slayer(unit));
            return Collections.emptyList();
        }
    }
}
