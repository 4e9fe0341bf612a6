package battle.rule.phase;

import battle.effect.Effect;

import java.util.List;

// a phase rule that never activates and produces no effects.
public abstract class DummyPhaseRule extends PhaseRule {
  /**
   * Never active, so eval's null result is never collected; all three overrides are final.
   */
  @Override
  public final boolean isActive() {
    return false;
  }

  @Override
  public final List<Effect> eval() {
    return null;
  }

  @Override
  public final Phase phase() {
    return Phase.MAIN_BEGIN;
  }
}
