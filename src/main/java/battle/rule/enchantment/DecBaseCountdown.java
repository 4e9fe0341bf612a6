/*
 * Lowers the enchanted unit's base AC through a permanent IncBaseAc modifier of -1, with no
 * immediate effects.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncBaseAc;

import java.util.List;

public class DecBaseCountdown extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new IncBaseAc(unit, -1));
    return emptyList();
  }
}
