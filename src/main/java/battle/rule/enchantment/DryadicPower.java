/*
 * Any creature gains 1 AP and 3 HP but loses one maximum move usage. onRemove restores that usage.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import java.util.List;

public class DryadicPower extends EnchantmentRule {

  @Override
  public SelectableTiles selectableTiles() {
    return allCreaturesSel();
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    // This change is made directly on the move ability, not through a modifier, so it must stay
    // paired with incMaxUsages in onRemove.
    unit.moveAbility().decMaxUsages();
    add(new IncAp(unit, 1));
    add(new IncHp(unit, 3));
    return emptyList();
  }

  @Override
  public void onRemove() {
    // The usage is restored before the base removal logic runs.
    unit().moveAbility().incMaxUsages();
    super.onRemove();
  }
}
