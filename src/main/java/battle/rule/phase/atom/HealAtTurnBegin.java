/*
 * Turn-begin rule healing its own unit by a fixed strength at each evaluation, crediting the
 * supplied source card rather than the unit's card.
 */
package battle.rule.phase.atom;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.List;

import platform.model.entity.card.Card;

public class HealAtTurnBegin extends TurnBeginPhaseRule {
  int strength;
  private final Card sourceCard;

  public HealAtTurnBegin(Unit caster, int strength, Card sourceCard) {
    super(caster);
    this.strength = strength;
    this.sourceCard = sourceCard;
  }

  @Override
  public List<Effect> eval() {
    // Passes null as the tile, unlike HealSelf, which passes the unit's tile().
    return unit().heal(null, strength, sourceCard);
  }
}
