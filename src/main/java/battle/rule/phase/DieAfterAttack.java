/*
 * Attack-phase rule whose evaluation kills its own unit, with the unit's own card as the source of
 * the kill.
 */
package battle.rule.phase;

import battle.Unit;
import battle.effect.Effect;

import java.util.List;

// once it attacks, it immediately dies.
public class DieAfterAttack extends AttackPhaseRule {
  public DieAfterAttack() {
    super();
  }

  public DieAfterAttack(Unit unit) {
    super(unit);
  }

  @Override
  public boolean isActive() {
    // Adds a hasAttackRule() check on top of the base shouldAttack() test.
    return super.isActive() && unit().hasAttackRule();
  }

  @Override
  public List<Effect> eval() {
    // immediately die
    return unit().kill(unit().card);
  }
}
