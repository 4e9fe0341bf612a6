/*
 * Base for rules run in the post-attack phase, active while the owning unit's shouldAttack() is
 * true, the same test the attack-phase base uses.
 */
package battle.rule.phase;

import battle.Unit;

public abstract class PostAttackPhaseRule extends PhaseRule {
  public PostAttackPhaseRule() {
    super();
  }

  public PostAttackPhaseRule(Unit unit) {
    super(unit);
  }

  @Override
  public boolean isActive() {
    // TODO: should we also check isEvalDone()?
    return unit().shouldAttack();
  }

  @Override
  public PhaseRule.Phase phase() {
    return Phase.POST_ATTACK;
  }
}
