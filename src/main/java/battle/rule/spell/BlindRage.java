/*
 * Targets any creature. Each unit on an occupied tile next to it takes magical damage equal to the
 * target's ac, and then the target's ac rises by 1.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class BlindRage extends AnyUnitSpell
{
  @Override
  public SelectableTiles selectableTiles()
  {
    return allCreaturesSel();
  }

  @Override
  protected List<Effect> eval(Tile t)
  {
    List<Effect> effects = Lists.newArrayList();
    Unit targetUnit = t.unit();
    TileSet adjacent = t.adjacent();
    for (Tile a : adjacent)
    {
      if (!a.isEmpty())
      {
        // The ac is read inside the loop, before the raise below, so the damage uses the old
        // value. A target with ac 2 and two neighbours deals 2 to each and ends at ac 3.
        effects.addAll(a.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, targetUnit.ac(), card()));
      }
    }
    effects.addAll(targetUnit.modifyAc(1));
    return effects;
  }
}
