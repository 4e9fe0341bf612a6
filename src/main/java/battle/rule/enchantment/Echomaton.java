/*
 * Raises the unit's AP by 2 for each spell card played for which isPlayer is false, and does so
 * even after the unit has died. When the unit is destroyed with AP of at least 3, one ENERGY is
 * added to its player's resource output.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Resources;
import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.CardPlayedRule;
import battle.rule.event.UnitDestroyedRule;

import java.util.List;

public class Echomaton extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new IncApOnSpellPlayed(unit));
    add(new EchomatonDeath(unit));
    return emptyList();
  }

  private static class IncApOnSpellPlayed extends CardPlayedRule {

    public IncApOnSpellPlayed(Unit unit) {
      super(unit);
    }

    @Override
    public boolean isTrigger(CardPlayed e) {
      return e.card.isSpell() && !isPlayer(e);
    }

    @Override
    public boolean triggerAfterDeath() {
      return true;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
      // The AP change is applied directly to the unit, and the rule itself reports no effects.
      unit().modifyAp(2);
      return emptyList();
    }
  }

  private static class EchomatonDeath extends UnitDestroyedRule {

    public EchomatonDeath(Unit unit) {
      super(unit);
    }

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
      // AP is read when the destruction rule runs, so any spell boosts gained before then count
      // toward the threshold of 3.
      if (unit().ap() >= 3) {
        unit().player().resourcesOutput.inc(Resources.ResourceType.ENERGY);
      }
      return emptyList();
    }
  }
}
