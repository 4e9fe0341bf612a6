package battle.rule.phase.atom;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.PhaseRule;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.List;

import platform.model.entity.card.Card;

/**
 * Deals the given damage to the unit at each turn begin, skipping the turn it was created in.
 */
public class DamageAtTurnBegin extends TurnBeginPhaseRule {
  private final int skipTurn;
  private final DamageType damageType;
  private final int strength;
  private final Card card;

  public DamageAtTurnBegin(Unit caster, DamageType damageType, int strength, Card card) {
    super(caster);
    this.damageType = damageType;
    this.strength = strength;
    this.card = card;
    // Created during MAIN_BEGIN stores the current turn, so that turn is skipped; otherwise -1,
    // which never matches a turn.
    skipTurn = game.phase() == PhaseRule.Phase.MAIN_BEGIN ? game.getTurn() : -1;
  }

  @Override
  public boolean isActive() {
    return super.isActive()
        // cards deal damage at turn begin, but sometimes they're played in main begin.
        // don't want to immediately hit them with the damage effect.
        && game.getTurn() != skipTurn;
  }

  @Override
  public List<Effect> eval() {
    return unit().damage(AttackType.UNDEFINED, damageType, strength, card);
  }
}
