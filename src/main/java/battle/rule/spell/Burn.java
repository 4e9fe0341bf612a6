/*
 * Deals 3 magical damage to the target unit. If that destroys it, the caster draws a card.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

public class Burn extends AnyUnitSpell
{
  @Override
  protected List<Effect> eval(Tile t)
  {
    List<Effect> effects = Lists.newArrayList();
    Unit unit = t.unit();
    effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 3, card()));
    // Checked right after the damage, so only a kill by this spell leads to the draw.
    if (unit.isDestroyed())
    {
      effects.addAll(player().drawCards(1));
    }
    return effects;
  }
}
