/*
 * Replaces a unit's normal countdown with a fixed change at each turn begin. enchant adds a
 * NoCountdown rule and a turn-begin rule that modifies the unit's AC by amount, which can be
 * positive or negative.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.game.NoCountdown;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class Count extends EnchantmentRule {

  private final int amount;

  public Count(int amount) {
    this.amount = amount;
  }

  @Override
  public void setDescArgs(DescBuilder descBuilder) {
    // Worked cases: amount 2 gives AMOUNT "up 2" and INSTEAD_OF_DOWN "instead of down". Amount -1
    // gives "down" and an empty second argument, and amount 0 also yields "down".
    String direction = amount > 0 ? "up" : "down";
    int n = Math.abs(amount);
    descBuilder.set("AMOUNT", n > 1 ? direction + ' ' + n : direction);
    descBuilder.set("INSTEAD_OF_DOWN", amount > 0 ? "instead of down" : "");
    super.setDescArgs(descBuilder);
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new NoCountdown());
    add(new CountRule(amount, unit));
    return emptyList();
  }

  private static class CountRule extends TurnBeginPhaseRule {

    private final int amount;

    public CountRule(int amount, Unit unit) {
      super(unit);
      this.amount = amount;
    }

    @Override
    public List<Effect> eval() {
      return unit().modifyAc(amount);
    }
  }
}
