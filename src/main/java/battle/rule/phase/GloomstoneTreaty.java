/*
 * A persistent rule lasting a given number of rounds whose evaluation registers an event rule that
 * puts a Revenant token on the tile of this player's qualifying destroyed creatures. The event
 * rule holds this rule's removal rule. It stops triggering once no rounds are left on it, and
 * lowers its AC by one for each token made.
 */
package battle.rule.phase;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.AnyUnitDestroyedRule;
import battle.rule.persistent.PersistentRule;
import battle.rule.persistent.duration.RemoveAfterRounds;
import battle.util.UnitUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardTypeCache;
import platform.util.DataMap;

public class GloomstoneTreaty extends PersistentRule {
  public GloomstoneTreaty(int rounds) {
    super(rounds);
  }

  @Override
  protected List<Effect> eval(DataMap data) {
    // during your opponent's turn
    ruleContainer.add(new GloomStoneEventRule(player(), getRemovalRule()));
    return Collections.emptyList();
  }

  private static class GloomStoneEventRule extends AnyUnitDestroyedRule {
    private final Player player;
    private final RemoveAfterRounds removeRule;

    // post-destroy event
    public GloomStoneEventRule(Player player, RemoveAfterRounds removeRule) {
      this.player = player;
      this.removeRule = removeRule;
    }

    @Override
    public boolean isTrigger(RemoveUnit e) {
      // Every condition must hold: rounds remain, the tile is now empty, the dead unit is this
      // player's creature, it is the opponent's turn, and the card's color is not DECAY.
      return super.isTrigger(e)
          && removeRule.getRoundsLeft() > 0
          && e.tile.isEmpty()
          && e.unit.card.isCreature()
          && e.unit.player() == player
          && player.game().activePlayer() != player
          && e.unit.card.type.color() != Resources.ResourceType.DECAY
      ;
    }

    @Override
    protected List<Effect> eval(RemoveUnit e) {
      removeRule.modifyAc(-1);

      return UnitUtil.createToken(player.game(), CardTypeCache.Revenant, player.profile.id(), e.tile);
    }
  }
}
