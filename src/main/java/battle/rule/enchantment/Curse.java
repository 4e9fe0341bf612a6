/*
 * Adds a curse modifier of the given strength, 1 by default, to a unit. The strength also appears
 * in the enchantment's name and description, for example "Curse 2".
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.CurseModifier;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class Curse extends EnchantmentRule {

  private final int amount;

  public Curse() {
    this(1);
  }

  public Curse(int amount) {
    this.amount = amount;
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new CurseModifier(unit, amount));
    return emptyList();
  }

  @Override
  public EnchantmentInfo enchantmentInfo() {
    return new EnchantmentInfo(
        "Curse " + amount,
        "Physical and poison damage dealt to this unit is increased by " + amount + '.',
        enchantmentType());
  }

  @Override
  public void setDescArgs(DescBuilder descBuilder) {
    // Base arguments are set first, then the amount.
    super.setDescArgs(descBuilder);
    descBuilder.amount(amount);
  }
}
