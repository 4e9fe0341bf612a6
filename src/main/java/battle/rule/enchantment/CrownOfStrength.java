/*
 * Permanently gives a unit 2 HP, 1 AP and the Knight subtype.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.actions.AddSubType;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.rule.modifier.targets.atoms.Self;

import java.util.List;

import platform.model.entity.card.CardType.SubType;

public class CrownOfStrength extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new IncHp(unit, 2));
    add(new IncAp(unit, 1));
    // Self is initialised with the unit, so the subtype is added to this unit alone.
    add(new Modifier(new Self().init(unit), new AddSubType(SubType.Knight)));
    return emptyList();
  }
}
