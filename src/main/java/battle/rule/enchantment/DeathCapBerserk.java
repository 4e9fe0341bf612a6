/*
 * Any creature gets a -2 AC change and 1 magical damage at each turn begin. Both are also applied
 * once at once when enchanted, and those immediate effects are returned.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.ModifyAcAtTurnBegin;
import battle.rule.phase.atom.DamageAtTurnBegin;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class DeathCapBerserk extends EnchantmentRule {

  private static final int AC_MOD_VALUE = -2;

  @Override
  public SelectableTiles selectableTiles() {
    return allCreaturesSel();
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new ModifyAcAtTurnBegin(unit, AC_MOD_VALUE));
    add(new DamageAtTurnBegin(unit, DamageType.MAGICAL, 1, card()));
    // The immediate AC change and damage repeat what the per-turn rules do, so the enchantment
    // acts on the turn it is cast too.
    List<Effect> effects = Lists.newArrayListWithCapacity(2);
    effects.addAll(unit.modifyAc(AC_MOD_VALUE));
    effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
    return effects;
  }
}
