/*
 * Gives a unit dominion-based AP and HP changes of the configured sizes.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.dominion.DominionIncAp;
import battle.rule.modifier.atoms.dominion.DominionIncHp;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class DominionIncApHp extends EnchantmentRule {

  private final int ap;
  private final int hp;

  public DominionIncApHp(int ap, int hp) {
    this.ap = ap;
    this.hp = hp;
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    add(new DominionIncAp(unit, ap));
    add(new DominionIncHp(unit, hp));
    return emptyList();
  }

  @Override
  public void setDescArgs(DescBuilder descBuilder) {
    // Description arguments "0" and "1" carry the AP and HP values, formatted by
    // DescBuilder.signed before the base arguments are added.
    descBuilder.set("0", DescBuilder.signed(ap));
    descBuilder.set("1", DescBuilder.signed(hp));
    super.setDescArgs(descBuilder);
  }
}
