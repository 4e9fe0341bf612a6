/*
 * Base for wide area spells. Any tile on the board can be the centre, AreaUtil.radius7 turns it
 * into the target set, and a TargetTiles effect comes before the subclass's effects. That effect
 * carries the card, the tiles, the area and the animation type.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.TargetTiles;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.AreaUtil;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public abstract class AreaRadius7Spell extends SpellRule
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
    TileSet targetTiles = AreaUtil.radius7(center);
    List<Effect> effects = Lists.newArrayList();
    // Added first, so the targeting effect comes before every effect the subclass makes.
    effects.add(new TargetTiles(card(), targetTiles, targetArea(), animationType()));
    effects.addAll(eval(targetTiles));
    return effects;
  }

  protected abstract List<Effect> eval(TileSet tiles);

  @Override
  public TargetArea targetArea()
  {
    return TargetArea.RADIUS_7;
  }
}
