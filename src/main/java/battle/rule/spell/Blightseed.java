/*
 * Puts a delayed reward on one of the player's own creatures that has ac enabled. The enchantment
 * raises the unit's ac by 2 and adds a turn-begin rule. When that rule fires, the owner gains 2
 * DECAY, draws 2 cards, and the enchantment is removed.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.phase.TurnBeginPhaseRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class Blightseed extends AnyUnitSpell
{
  @Override
  protected SelectableTiles selectableTiles()
  {
    return new SelectableTiles(player().unitFilter().creatures().acEnabled().tiles());
  }

  @Override
  protected List<Effect> eval(Tile t)
  {
    return EnchantmentRule.buffUnit(new BlightseedEnchantment(), t.unit(), card());
  }

  private static class BlightseedEnchantment extends EnchantmentRule
  {
    @Override
    protected List<Effect> enchant(Unit unit)
    {
      // The rule gets this enchantment so it can remove it when it fires.
      add(new BlightseedRule(unit, this));
      return unit.modifyAc(2);
    }
  }

  private static class BlightseedRule extends TurnBeginPhaseRule
  {
    private final EnchantmentRule removalRule;

    public BlightseedRule(Unit unit, EnchantmentRule removalRule)
    {
      super(unit);
      this.removalRule = removalRule;
    }

    @Override
    public List<Effect> eval()
    {
      Player p = unit().player();
      // The resources are added directly and make no effect; only the draw's effects are returned.
      p.resourcesAvailable.inc(Resources.ResourceType.DECAY, 2);
      List<Effect> effects = Lists.newArrayList();
      effects.addAll(p.drawCards(2));
      // Removing the enchantment after the draw means the reward fires once, at the first turn
      // begin.
      unit().removeEnchantmentRule(removalRule);
      return effects;
    }
  }
}
