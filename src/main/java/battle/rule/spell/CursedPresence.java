/*
 * Puts a Curse of 3 on the unit on the chosen tile and returns the effects from buffUnit.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.enchantment.Curse;
import battle.rule.enchantment.EnchantmentRule;

import java.util.List;

public class CursedPresence extends AnyUnitSpell
{
    @Override protected List<Effect> eval(Tile t)
    {
        return EnchantmentRule.buffUnit(new Curse(3), t.unit(), card());
    }
}
