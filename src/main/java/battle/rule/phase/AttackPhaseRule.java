/*
 * Base for rules run in the attack phase, active only while the owning unit's shouldAttack()
 * reports true.
 */
package battle.rule.phase;

import battle.Unit;

public abstract class AttackPhaseRule extends PhaseRule {
  public AttackPhaseRule() {
    super();
  }

  public AttackPhaseRule(Unit unit) {
    super(unit);
  }

  @Override
  public boolean isActive() {
    return unit().shouldAttack();
  }

  @Override
  public PhaseRule.Phase phase() {
    return Phase.ATTACK;
  }
}
