/*
 * Sets up a persistent rule that draws a card when one of the player's units is destroyed. It
 * triggers only while the passive player is the rule's owner. Every trigger calls modifyAc(-1) on
 * the removal rule it shares, and triggering stops once that rule reports no rounds left.
 */
package battle.rule.spell;

import battle.Player;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.rule.persistent.PersistentRule;
import battle.rule.persistent.duration.RemoveAfterRounds;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class AncestralPact extends PersistentRule
{
  public AncestralPact(int amount)
  {
    super(amount);
  }

  @Override
  public List<Effect> eval(DataMap data)
  {
    // Passes in the removal rule of this persistent rule, so the inner rule and its lifetime read
    // the same rounds-left counter.
    ruleContainer.add(new AncestralPactRule(player(), getRemovalRule()));
    return Collections.emptyList();
  }

  private static class AncestralPactRule extends UnitDestroyedRule
  {
    private final RemoveAfterRounds removeRule;
    private final Player player;

    public AncestralPactRule(Player player, RemoveAfterRounds removeRule)
    {
      this.player = player;
      this.removeRule = removeRule;
      // Initialised here with the player's game, before eval adds it to ruleContainer.
      init(player.game(), null);
    }

    @Override
    public boolean isTrigger(RemoveUnit e)
    {
      // All four must hold: rounds remain, the removal is a destroy, the owner is the passive
      // player, and the destroyed unit belongs to the owner.
      return removeRule.getRoundsLeft() > 0 && e.removalType.isDestroy() && game.passivePlayer().equals(player) && e.unit
          .player().equals(player);
    }

    @Override
    public List<Effect> eval(RemoveUnit trigger)
    {
      // The counter is changed on the shared removal rule before the draw, so each destroyed unit
      // spends one step of it and draws one card.
      removeRule.modifyAc(-1);
      return player.drawCards(1);
    }
  }
}
