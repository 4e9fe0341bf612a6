/*
 * Puts a Curse of 1, sourced from this spell, on every unit on the target's board that the subType
 * filter matches against the target unit's subtypes.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.Curse;
import battle.rule.enchantment.EnchantmentRule;

import com.google.common.collect.Lists;

import java.util.List;

public class BloodlineTaint extends AnyUnitSpell
{
  @Override
  protected List<Effect> eval(Tile t)
  {
    List<Effect> effects = Lists.newArrayList();
    // The filter runs over every tile of the target's board, so the target's own tile is among
    // those checked.
    for (Unit u : t.board.tiles().unitFilter().subType(t.unit().subTypes()))
    {
      effects.addAll(EnchantmentRule.buffUnit(new Curse(1), u, card()));
    }
    return effects;
  }
}
