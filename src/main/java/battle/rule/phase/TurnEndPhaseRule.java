/*
 * Base for rules evaluated in the MAIN_END phase, always active by default.
 */
package battle.rule.phase;

import battle.Unit;

public abstract class TurnEndPhaseRule extends PhaseRule {
  public TurnEndPhaseRule() {
    super();
  }

  public TurnEndPhaseRule(Unit unit) {
    super(unit);
  }

  @Override
  public Phase phase() {
    return Phase.MAIN_END;
  }
}
