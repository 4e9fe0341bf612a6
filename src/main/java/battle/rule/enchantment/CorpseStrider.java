/*
 * Gives a unit AP and HP bonuses that start at 0 and grow whenever a unit of the same player with
 * the Undead subtype is destroyed. enchant creates the two modifiers and keeps them in fields. It
 * passes the same instances to the event rule, which changes their amounts in place instead of
 * adding new modifiers.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.AnyUnitDestroyedRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;

import java.util.List;

import platform.model.entity.card.CardType.SubType;

/**
 * Gains +1 AP and HP whenever an allied Undead unit is destroyed.
 */
public class CorpseStrider extends EnchantmentRule {

  /**
   * Set only by enchant; the event rule holds the same instance and changes its amount.
   */
  private IncAp ap;
  private IncHp hp;

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(ap = new IncAp(unit, 0));
    add(hp = new IncHp(unit, 0));
    add(new CorpseStriderEventRule(unit, ap, hp));
    return emptyList();
  }

  private static class CorpseStriderEventRule extends AnyUnitDestroyedRule {

    private final IncAp ap;
    private final IncHp hp;

    public CorpseStriderEventRule(Unit unit, IncAp ap, IncHp hp) {
      super(unit);
      this.ap = ap;
      this.hp = hp;
    }

    @Override
    public boolean isTrigger(RemoveUnit e) {
      return super.isTrigger(e)
          && (e.unit.player() == unit().player())
          && e.unit.isSubType(SubType.Undead);
    }

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
      // Each trigger raises both shared modifiers by one, so three Undead deaths give +3 AP and +3
      // HP. No effects are returned because the change lives in the modifiers.
      ap.setAmount(ap.amount() + 1);
      hp.setAmount(hp.amount() + 1);
      return emptyList();
    }
  }
}
