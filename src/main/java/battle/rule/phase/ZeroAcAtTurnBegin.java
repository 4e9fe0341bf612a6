/*
 * Turn-begin rule that sets its unit's AC to 0 at each evaluation, whatever the earlier value.
 */
package battle.rule.phase;

import battle.Unit;
import battle.effect.Effect;

import java.util.List;

public class ZeroAcAtTurnBegin extends TurnBeginPhaseRule {
  public ZeroAcAtTurnBegin(Unit unit) {
    super(unit);
  }

  @Override
  public List<Effect> eval() {
    return unit().setAc(0);
  }
}
