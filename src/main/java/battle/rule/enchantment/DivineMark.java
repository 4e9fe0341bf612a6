/*
 * Any creature can be marked. When the marked unit is destroyed or terminated, its card returns to
 * its owner's hand unless it is a token. If an attacker still on the board terminated it, the
 * attacker's tile is emptied, an UnsummonUnit effect is queued, and the attacker's card also
 * returns to hand.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.effect.TerminateUnit;
import battle.effect.UnsummonUnit;
import battle.rule.event.UnitTerminatedOrDestroyedRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class DivineMark extends EnchantmentRule {

  @Override
  public SelectableTiles selectableTiles() {
    return allCreaturesSel();
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new DivineMarkEffect(unit));
    return emptyList();
  }

  static class DivineMarkEffect extends UnitTerminatedOrDestroyedRule {

    public DivineMarkEffect(Unit unit) {
      super(unit);
    }

    @Override
    public List<Effect> onDestroy(RemoveUnit e) {
      pushback(unit());
      return emptyList();
    }

    @Override
    public List<Effect> onTerminate(TerminateUnit e) {
      List<Effect> effects = Lists.newArrayList();

      pushback(unit());

      // With a null or already removed attacker, only the marked unit is returned.
      if (e.attackerUnit != null && !e.attackerUnit.isRemoved()) {
        Tile tile = e.attackerUnit.tile();
        // removeUnit appends its own effects to the list before the UnsummonUnit effect is added.
        tile.removeUnit(effects);
        effects.add(new UnsummonUnit(tile));
        pushback(e.attackerUnit);
      }

      return effects;
    }

    private void pushback(Unit u) {
      // Tokens are never moved to a hand.
      if (!u.isToken()) {
        u.player().moveCardToHand(u.card);
      }
    }
  }
}
