/*
 * Lowers by 2 the ac of each unit in the radius-7 area that the distanceAttack filter keeps; other
 * units are not touched.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class Bombard extends AreaRadius7Spell
{
  @Override
  public List<Effect> eval(TileSet targetTiles)
  {
    List<Effect> effects = Lists.newArrayList();
    for (Unit unit : targetTiles.unitFilter().distanceAttack())
    {
      effects.addAll(unit.modifyAc(-2));
    }
    return effects;
  }
}
