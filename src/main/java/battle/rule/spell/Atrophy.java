/*
 * Puts an IncApUntilNextAttack enchantment with a large negative amount on the target unit, with
 * the spell card as its source.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilNextAttack;

import java.util.List;

public class Atrophy extends AnyUnitSpell
{
  @Override
  protected List<Effect> eval(Tile t)
  {
    return EnchantmentRule.buffUnit(new IncApUntilNextAttack(-10000), t.unit(), card());
  }
}
