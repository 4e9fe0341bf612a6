/*
 * Places the rule's card as a new unit: the player picks one of their own empty tiles, and
 * evaluate builds the unit there from the first tile in the action data.
 */
package battle.rule.placement;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.SelectableTileRule;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class UnitPlacementRule extends SelectableTileRule
{
  @Override
  public SelectableTiles selectableTiles()
  {
    return playerEmptySel();
  }

  @Override
  public TargetArea targetArea()
  {
    return TargetArea.TILE;
  }

  @Override
  public List<Effect> evaluate(DataMap data)
  {
    // The returned effects come straight from Unit.createUnit; this rule adds none of its own.
    return Unit.createUnit(game, card(), data.tile1(game));
  }
}
