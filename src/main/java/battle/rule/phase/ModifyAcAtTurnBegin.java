/*
 * Turn-begin rule changing its unit's AC by a fixed signed amount each evaluation, so -1 lowers it
 * by one.
 */
package battle.rule.phase;

import battle.Unit;
import battle.effect.Effect;

import java.util.List;

public class ModifyAcAtTurnBegin extends TurnBeginPhaseRule {
  private final int diff;

  public ModifyAcAtTurnBegin(Unit unit, int acDiff) {
    super(unit);
    this.diff = acDiff;
  }

  @Override
  public List<Effect> eval() {
    return unit().modifyAc(diff);
  }
}
