/*
 * Kills the target unit and also any unit on the same position of the opposing board, meaning the
 * board of the player who does not own the target.
 */
package battle.rule.spell;

import battle.GameUtil;
import battle.Tile;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class BitterEnd extends AnyUnitSpell
{
  @Override
  protected List<Effect> eval(Tile t)
  {
    List<Effect> effects = Lists.newArrayList();
    // The mirror tile is found first, from the target unit's owner and the tile's position.
    Tile mirrored = GameUtil.opponentFor(t.unit()).board.tileFor(t.position);
    effects.addAll(t.killUnit(card()));
    // An empty mirror tile is skipped, so only the target dies.
    if (mirrored.unit() != null)
    {
      effects.addAll(mirrored.killUnit(card()));
    }
    return effects;
  }
}
