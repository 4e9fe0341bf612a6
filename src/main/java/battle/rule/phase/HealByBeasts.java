/*
 * An enchantment that attaches a turn-begin rule to its target, which heals the target each turn
 * by the number of Beast units its owner controls.
 */
package battle.rule.phase;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public class HealByBeasts extends EnchantmentRule {
  @Override
  protected List<Effect> enchant(Unit target) {
    add(new HealByBeastsRule(target));
    return Collections.emptyList();
  }

  private static class HealByBeastsRule extends TurnBeginPhaseRule {
    public HealByBeastsRule(Unit unit) {
      init(unit);
    }

    @Override
    public List<Effect> eval() {
      // Counted anew at each evaluation, so three Beasts heal 3; with none, no heal call is made.
      int healAmount =
          player().unitFilter().subType(CardType.SubType.Beast).count();
      if (healAmount > 0) {
        return unit().heal(tile(), healAmount, unit().card);
      }
      return Collections.emptyList();
    }
  }
}
