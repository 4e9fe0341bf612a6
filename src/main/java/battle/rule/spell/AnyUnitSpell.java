/*
 * Base for spells aimed at one tile. It reads the first tile from the action data, passes it to
 * the subclass, and always reports a single-tile target area.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;

import java.util.List;

import platform.util.DataMap;

public abstract class AnyUnitSpell extends SpellRule
{
  @Override
  public final List<Effect> eval(DataMap data)
  {
    // Uses only the first tile; a subclass can narrow which tiles are offered by overriding
    // selectableTiles.
    Tile t = data.tile1(game);
    return eval(t);
  }

  protected abstract List<Effect> eval(Tile tile);

  @Override
  public final TargetArea targetArea()
  {
    return TargetArea.TILE;
  }
}
