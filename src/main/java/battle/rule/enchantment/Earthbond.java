/*
 * Targets one of the player's units, adding 2 HP and a rule that stops the opponent from moving
 * it.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncHp;
import battle.rule.modifier.atoms.NotMovableByOpponent;
import battle.update.SelectableTiles;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class Earthbond extends EnchantmentRule {

  @Override
  protected SelectableTiles selectableTiles() {
    return playerUnitsSel();
  }

  /**
   * Used both for the HP buff and for the description amount, so the text and the effect agree.
   */
  private static final int amount = 2;

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new IncHp(unit, amount));
    add(new NotMovableByOpponent(unit));
    return emptyList();
  }

  @Override
  public void setDescArgs(DescBuilder descBuilder) {
    super.setDescArgs(descBuilder);
    descBuilder.amount(amount);
  }
}
