/*
 * Post-attack rule raising its unit's AP by 1 and reporting no effects.
 */
package battle.rule.phase;

import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class IncAp1PostAttack extends PostAttackPhaseRule {
  @Override
  public List<Effect> eval() {
    unit().modifyAp(1);
    return Collections.emptyList();
  }
}
