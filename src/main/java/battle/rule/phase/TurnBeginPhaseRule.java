/*
 * Base for rules evaluated in the MAIN_BEGIN phase, keeping the default always-active check.
 */
package battle.rule.phase;

import battle.Unit;

public abstract class TurnBeginPhaseRule extends PhaseRule {
  public TurnBeginPhaseRule() {
    super();
  }

  public TurnBeginPhaseRule(Unit unit) {
    super(unit);
  }

  @Override
  public PhaseRule.Phase phase() {
    return Phase.MAIN_BEGIN;
  }
}
