/*
 * Gives any creature +2 attack per opposing unit in its row until end of turn, and deals 1 magical
 * damage to that creature. The opponents are counted once, when the enchantment applies, so units
 * that later enter or leave the row do not change the bonus.
 */
package battle.rule.spell;

import battle.Board;
import battle.GameUtil;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;
import battle.update.SelectableTiles;

import java.util.List;

public class Desperation extends AnyUnitSpell
{
    @Override public SelectableTiles selectableTiles()  {   return allCreaturesSel();   }

    @Override protected List<Effect> eval(Tile t)
    {
        return EnchantmentRule.buffUnit(new DesperationEnchantment(), t.unit(), card());
    }

    static class DesperationEnchantment extends UntilEndOfTurnEnchantment
    {
        @Override protected List<Effect> enchant(final Unit unit)
        {
            Board opponentBoard = GameUtil.opponentFor(unit).board;
            // For example, two opposing units in the row give an IncAp of 4, and an empty row
            // gives an IncAp of 0.
            int opponentsOnSameRow = opponentBoard.tilesForRow(unit.tile()).unitFilter().count();
            add(new IncAp(unit, 2 * opponentsOnSameRow));
            // The 1 point of self-damage is the list of effects that enchant returns.
            return unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card());
        }
    }
}
