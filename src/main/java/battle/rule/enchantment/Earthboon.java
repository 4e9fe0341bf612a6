/*
 * Gives a unit an AP bonus tied to the total rule count of both players. It also lowers the unit's
 * AC by one each time a card with the Lingering subtype is played. The bonus is computed inside
 * modify from the current counts, not stored. The card-played rule changes the unit directly.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.rule.event.CardPlayedRule;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType.SubType;

public class Earthboon extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new EarthboonModifier(unit));
    add(new EarthboonDecCountdown(unit));
    return emptyList();
  }

  private class EarthboonModifier extends SelfModifier {

    public EarthboonModifier(Unit unit) {
      super(unit);
    }

    @Override
    public EnumSet<ModifierType> types() {
      return ModifierType.OnlyAp;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
      // Example: white holds 1 rule and black holds 2, so AP rises by 2 * 3 = 6 over the incoming
      // value.
      return val + 2 * (other.game().whitePlayer().rules().size()
                        + other.game().blackPlayer().rules().size());
    }
  }

  private class EarthboonDecCountdown extends CardPlayedRule {

    public EarthboonDecCountdown(Unit unit) {
      super(unit);
    }

    @Override
    public List<Effect> eval(Effect trigger) {
      return unit().modifyAc(-1);
    }

    @Override
    public boolean isTrigger(CardPlayed e) {
      // Only the subtype is checked, so a Lingering card played by either player counts.
      return e.card.isSubType(SubType.Lingering);
    }
  }
}
