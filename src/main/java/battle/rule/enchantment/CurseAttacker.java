/*
 * Makes a unit punish melee attackers: when it is damaged in melee by a creature still on the
 * board, that attacker gets Curse 3, attributed to this enchantment's card. The rule keeps firing
 * after the enchanted unit dies, so a killing blow still curses the attacker.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.event.UnitDamagedRule;

import java.util.List;

import platform.model.entity.card.Card;

public class CurseAttacker extends EnchantmentRule {

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new CurseAttackerRule(unit, card()));
    return emptyList();
  }

  private static class CurseAttackerRule extends UnitDamagedRule {

    private Card card;

    public CurseAttackerRule(Unit unit, Card card) {
      super(unit);
      this.card = card;
    }

    @Override
    protected boolean isTrigger(DamageUnit e) {
      // All conditions must hold. Damage with a null attacker, an attacker already removed,
      // non-melee damage or a non-creature attacker adds no curse.
      return unit().equals(e.targetUnit)
          && e.attackerUnit != null
          && !e.attackerUnit.isRemoved()
          && e.attackType == AttackType.MELEE
          && e.attackerUnit.card.isCreature();
    }

    @Override
    public boolean triggerAfterDeath() {
      return true;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
      DamageUnit dp = (DamageUnit) trigger;
      return buffUnit(new Curse(3), dp.attackerUnit, card);
    }
  }
}
