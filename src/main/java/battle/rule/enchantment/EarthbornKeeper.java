/*
 * Gives a unit +1 AP for each allied unit that enters the board, and resets the bonus to 0 at each
 * main phase begin. The AP modifier is created once in enchant and shared with the event rule,
 * which raises its amount in place.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.event.AllyEnterBoardRule;
import battle.rule.modifier.atoms.IncAp;

import java.util.List;

public class EarthbornKeeper extends EnchantmentRule {

  private IncAp apModifier;

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(apModifier = new IncAp(unit, 0));
    add(new EarthbornKeeperEventRule(unit, apModifier));
    return emptyList();
  }

  @Override
  public void onMainBegin(boolean isActiveTurn) {
    // The reset ignores isActiveTurn, so it happens whichever value is passed, before the base
    // handling runs.
    apModifier.setAmount(0);
    super.onMainBegin(isActiveTurn);
  }

  private class EarthbornKeeperEventRule extends AllyEnterBoardRule {

    private final IncAp apModifier;

    public EarthbornKeeperEventRule(Unit unit, IncAp apModifier) {
      super(unit);
      this.apModifier = apModifier;
    }

    @Override
    public List<Effect> onEnter(SummonUnit trigger) {
      apModifier.setAmount(apModifier.amount() + 1);
      return emptyList();
    }
  }
}
