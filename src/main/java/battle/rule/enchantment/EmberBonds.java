/*
 * Before each attack phase in which its rule is active, the enchanted unit takes 3 magical damage,
 * credited to the enchantment's card. This happens only while the unit has an attack rule.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.PreAttackPhaseRule;

import java.util.List;

import platform.model.entity.card.Card;

public class EmberBonds extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new EmberBondsSelfDamage(unit, card()));
    return emptyList();
  }

  static class EmberBondsSelfDamage extends PreAttackPhaseRule {

    private final Card sourceCard;

    public EmberBondsSelfDamage(Unit unit, Card sourceCard) {
      super(unit);
      this.sourceCard = sourceCard;
    }

    @Override
    public boolean isActive() {
      // The base activity check must also pass, and units without an attack rule take no damage.
      return super.isActive() && unit().hasAttackRule();
    }

    @Override
    public List<Effect> eval() {
      return unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, 3, sourceCard);
    }
  }
}
