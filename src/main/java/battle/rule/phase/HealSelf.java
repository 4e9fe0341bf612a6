/*
 * Turn-begin rule that heals its own unit by 1, with its card as the source.
 */
package battle.rule.phase;

import battle.effect.Effect;

import java.util.List;

public class HealSelf extends TurnBeginPhaseRule {
  @Override
  public List<Effect> eval() {
    return unit().heal(tile(), 1, unit().card);
  }
}
