/*
 * Turn-end rule that changes AC by a fixed amount on every living unit in the opponent's row that
 * tilesForRow matches to this unit's tile.
 */
package battle.rule.phase;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class ModifyOpposingRowAcAtTurnEnd extends TurnEndPhaseRule {
  private final int diff;

  public ModifyOpposingRowAcAtTurnEnd(Unit unit, int acDiff) {
    super(unit);
    this.diff = acDiff;
  }

  @Override
  public List<Effect> eval() {
    List<Effect> effects = Lists.newArrayList();
    TileSet row = opponent().board.tilesForRow(tile());
    for (Tile target : row) {
      // Empty tiles and units already destroyed are skipped.
      if (target.isOccupied() && !target.unit().isDestroyed()) {
        effects.addAll(target.unit().modifyAc(diff));
      }
    }
    return effects;
  }
}
