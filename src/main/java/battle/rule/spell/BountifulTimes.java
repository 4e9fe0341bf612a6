/*
 * Creates a Bunny token for the card's owner on an empty tile of the player's own, then lowers by
 * 2 the ac of each of that player's other Bunnies.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;
import platform.util.DataMap;

public class BountifulTimes extends SpellRule
{
  private static final int AC_DIFF = -2;

  @Override
  public SelectableTiles selectableTiles()
  {
    return playerEmptySel();
  }

  @Override
  public List<Effect> eval(DataMap data)
  {
    Tile tile = data.tile1(game);
    List<Effect> effects = Lists.newArrayList();
    // The token is made before the loop, so the new Bunny is already in the filter; the tile check
    // below is what leaves it out.
    effects.addAll(UnitUtil.createToken(game, CardTypeCache.Bunny, card().owner, tile));

    // bunnies other than the new one get their ac reduced by 2
    for (Unit u : player().unitFilter().cardType(CardTypeCache.Bunny))
    {
      if (!u.tile().equals(tile))
      {
        // For example, with two older Bunnies this adds two ac changes of -2 each.
        effects.addAll(u.modifyAc(AC_DIFF));
      }
    }
    return effects;
  }
}
