/*
 * Curses every unit in the radius-7 area: eval takes the units on the target tiles and gives each
 * a Curse of 2 through EnchantmentRule.buffUnit, gathering all the effects those calls return into
 * one list.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.Curse;
import battle.rule.enchantment.EnchantmentRule;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class ClusterHex extends AreaRadius7Spell
{
    @Override
    public List<Effect> eval(TileSet targetTiles)
    {
        List<Effect> effects = Lists.newArrayList();
        for(Unit unit : targetTiles.filterUnits())
            effects.addAll(EnchantmentRule.buffUnit(new Curse(2), unit, card()));
        return effects;
    }
}
