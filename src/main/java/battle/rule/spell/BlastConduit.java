/*
 * Kills one of the player's own structures and damages the opposing idol in the same row. The
 * damage is 4 minus the number of enemy units in that row.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class BlastConduit extends AnyUnitSpell
{
  @Override
  protected SelectableTiles selectableTiles()
  {
    return playerStructuresSel();
  }

  @Override
  protected List<Effect> eval(Tile t)
  {
    // For example, with one enemy unit in the row the idol takes 3. Units are counted before the
    // structure is killed.
    int dmg = 4 - opponent().board.tilesForRow(t).unitFilter().count();

    List<Effect> effects = Lists.newArrayList();
    effects.addAll(t.unit().kill(card()));
    // The idol is chosen by the row index of the killed structure's tile.
    effects.addAll(opponent().board.idols()[t.position.row].damage(dmg, card()));
    return effects;
  }
}
