/*
 * Enchants one of the player's creatures: its base AC is brought to 1, it gains 6 AP and 6 HP, and
 * a rule is registered for its destruction. When that unit is destroyed, every idol of the unit's
 * player that is not already destroyed is killed, and the kill is credited to this enchantment's
 * card.
 */
package battle.rule.enchantment;

import battle.Idol;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncBaseAc;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Coronation extends EnchantmentRule {

  @Override
  protected SelectableTiles selectableTiles() {
    return playerCreaturesSel();
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    // The amount is read from the current base value when the enchantment is applied. For example,
    // base 3 gives -2, so adding it leaves a base of 1.
    add(new IncBaseAc(unit, 1 - unit.baseAc()));
    add(new IncAp(unit, 6));
    add(new IncHp(unit, 6));
    add(new CoronationOnRemovedRule(unit, card()));
    return Collections.emptyList();
  }

  private static class CoronationOnRemovedRule extends UnitDestroyedRule {

    private final Card sourceCard;

    public CoronationOnRemovedRule(Unit unit, Card sourceCard) {
      super(unit);
      this.sourceCard = sourceCard;
    }

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
      List<Effect> effects = Lists.newArrayList();
      for (Idol idol : unit().player().board.idols()) {
        // Idols that are already destroyed are skipped, and the effects of each kill are gathered
        // into one list.
        if (!idol.isDestroyed()) {
          effects.addAll(idol.kill(sourceCard));
        }
      }
      return effects;
    }
  }
}
