/*
 * Enchants any creature with a SeedRule that reacts to a RemoveUnit trigger. The rule is given the
 * enchanted unit's card type and a creation callback. The subclass fixes the candidate tiles to
 * the enchanting player's board tiles. The callback start-buffs each created unit with an
 * enchantment that adds the Undead subtype permanently.
 */
package battle.rule.enchantment;

import static java.util.Collections.emptyList;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.SeedRule;
import battle.update.SelectableTiles;
import battle.util.IUnitCreated;
import battle.util.TileSet;
import battle.util.UnitCreated;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.model.entity.card.CardType.SubType;

public class CorpseTheft extends EnchantmentRule {

  /**
   * A single shared instance that holds only the subtype, so every CorpseTheft reuses it.
   */
  private static final IUnitCreated addUndeadSubType =
      new AddPermanentSubType(SubType.Undead);

  @Override
  public SelectableTiles selectableTiles() {
    return allCreaturesSel();
  }

  @Override
  protected List<Effect> enchant(Unit unit) {
    // player() is the enchantment's owner, which can differ from the enchanted unit's owner, since
    // any creature can be chosen.
    add(new SeedRuleWithTarget(
        unit, unit.card.type, addUndeadSubType, player().board.tiles()));
    return emptyList();
  }

  private static class SeedRuleWithTarget extends SeedRule {

    private final TileSet targetCandidates;

    public SeedRuleWithTarget(Unit unit, CardType seedUnitType, IUnitCreated unitCreated,
        TileSet targetCandidates) {
      super(unit, seedUnitType, unitCreated);
      this.targetCandidates = targetCandidates;
    }

    @Override
    public TileSet targetCandidates(RemoveUnit trigger) {
      // Ignores the trigger and always returns the tile set given at construction.
      return targetCandidates;
    }
  }

  private static class AddPermanentSubType extends UnitCreated {

    private final SubType subType;

    public AddPermanentSubType(SubType subType) {
      this.subType = subType;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
      return startbuffUnit(new AddPermanentSubTypeEnchantment(subType), unit);
    }
  }
}
