/*
 * Base for area spells: any tile on the board can be the centre, and AreaUtil.radius4 grows that
 * tile into the set the subclass acts on.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.AreaUtil;
import battle.util.TileSet;

import java.util.List;

import platform.util.DataMap;

public abstract class AreaRadius4Spell extends SpellRule
{
  @Override
  public SelectableTiles selectableTiles()
  {
    return new SelectableTiles(game.allTiles());
  }

  @Override
  public final List<Effect> eval(DataMap data)
  {
    Tile center = data.tile1(game);
    // Only the subclass's effects are returned; no targeting effect is added here.
    return eval(AreaUtil.radius4(center));
  }

  protected abstract List<Effect> eval(TileSet tiles);

  @Override
  public TargetArea targetArea()
  {
    return TargetArea.RADIUS_4;
  }
}
