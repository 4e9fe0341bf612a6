/*
 * Returns one of the player's non-token units to hand and refunds its full cost as ORDER
 * resources. The removal effects come before an UnsummonUnit effect for the tile.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnsummonUnit;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class Callback extends FriendUnitSpell
{
  @Override
  public SelectableTiles selectableTiles()
  {
    return new SelectableTiles(player().unitFilter().nonTokens().tiles());
  }

  @Override
  protected List<Effect> eval(Tile t)
  {
    // Kept before removal so the card's cost can still be read after the tile is emptied.
    Unit unit = t.unit();
    List<Effect> effects = Lists.newArrayList();
    // removeUnit adds its effects into the same list, so they come before UnsummonUnit.
    player().hand.addCard(t.removeUnit(effects).card);
    // The whole cost total is refunded as ORDER; a card costing 4 gives 4.
    player().resourcesAvailable.inc(Resources.ResourceType.ORDER, unit.card.cost().total());
    effects.add(new UnsummonUnit(t));
    return effects;
  }
}
