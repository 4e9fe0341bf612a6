/*
 * Post-attack rule dealing a fixed amount of damage of a given type to its own unit with
 * AttackType.UNDEFINED, crediting the card passed in rather than the unit's card.
 */
package battle.rule.phase.atom;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.PostAttackPhaseRule;

import java.util.List;

import platform.model.entity.card.Card;

public class DamageAfterAttack extends PostAttackPhaseRule {
  DamageType damageType;
  int strength;
  /**
   * Source card for the damage, kept apart from the inherited card(), which returns the unit's own
   * card.
   */
  Card card;

  public DamageAfterAttack(Unit caster, DamageType damageType, int strength, Card card) {
    super(caster);
    this.damageType = damageType;
    this.strength = strength;
    this.card = card;
  }

  @Override
  public List<Effect> eval() {
    return unit().damage(AttackType.UNDEFINED, damageType, strength, card);
  }
}
