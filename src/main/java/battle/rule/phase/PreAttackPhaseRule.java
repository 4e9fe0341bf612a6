/*
 * Base for rules run in the pre-attack phase, active only while the owning unit's shouldAttack()
 * is true.
 */
package battle.rule.phase;

import battle.Unit;

public abstract class PreAttackPhaseRule extends PhaseRule {
  public PreAttackPhaseRule() {
    super();
  }

  public PreAttackPhaseRule(Unit unit) {
    super(unit);
  }

  @Override
  public boolean isActive() {
    return unit().shouldAttack();
  }

  @Override
  public PhaseRule.Phase phase() {
    return Phase.PRE_ATTACK;
  }
}
