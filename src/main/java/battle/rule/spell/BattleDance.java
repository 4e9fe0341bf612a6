/*
 * Lowers by 1 the ac of the unit on each tile the sequence selects. Tiles come from all creatures,
 * and include keeps only tiles whose unit's card is a creature, on top of the parent's own check.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class BattleDance extends SequentialSpellRule
{
  @Override
  protected List<Effect> eval(TileSet targetTiles)
  {
    List<Effect> effects = Lists.newArrayList();
    for (Tile tt : targetTiles)
    {
      // Each tile adds its own modifyAc effects, so three targets give three separate results in
      // the list.
      effects.addAll(tt.unit().modifyAc(-1));
    }
    return effects;
  }

  @Override
  protected SelectableTiles selectableTiles()
  {
    return allCreaturesSel();
  }

  @Override
  protected boolean include(Tile tile)
  {
    // The parent's check runs first; the creature check only narrows it.
    return super.include(tile) && tile.unit().card.isCreature();
  }
}
