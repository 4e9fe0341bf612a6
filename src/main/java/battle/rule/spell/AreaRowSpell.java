/*
 * Base for row spells: the player picks a tile on the opponent's board, and the subclass gets
 * every tile in that row of the chosen tile's board.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import java.util.List;

import platform.util.DataMap;

public abstract class AreaRowSpell extends SpellRule
{
  @Override
  public SelectableTiles selectableTiles()
  {
    return new SelectableTiles(opponent().board.tiles());
  }

  @Override
  public final List<Effect> eval(DataMap data)
  {
    Tile t = data.tile1(game);
    // The row comes from the chosen tile's own board, which selectableTiles limits to the
    // opponent's board.
    return eval(t.board.tilesForRow(t));
  }

  protected abstract List<Effect> eval(TileSet tiles);

  @Override
  public TargetArea targetArea()
  {
    return TargetArea.ROW_SIDE;
  }
}
