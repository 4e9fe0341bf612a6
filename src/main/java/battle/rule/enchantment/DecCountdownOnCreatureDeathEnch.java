/*
 * Attaches a DecCountdownOnCreatureDeath event rule to the enchanted unit. All behaviour lives in
 * that rule, and enchanting returns no effects.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.DecCountdownOnCreatureDeath;

import java.util.List;

public class DecCountdownOnCreatureDeathEnch extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new DecCountdownOnCreatureDeath(unit));
    return emptyList();
  }
}
