/*
 * Makes a spell that offers a pick from the top three library cards. The chosen card goes to hand
 * and the other two are shuffled back at random. If the chosen card is a spell, every Knight the
 * player controls gets +2 Attack until end of turn.
 */
package battle.rule.spell;

import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromLibrary;
import battle.rule.sift.target.ToHand;
import battle.rule.sift.target.ToLibraryRandomly;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class AdvantageousOutlook extends UntargetedSpell
{
  @Override
  protected List<Effect> eval()
  {
    // The sift may be refused, in which case its cards are shuffled straight back into the
    // library; the spell returns no effects of its own either way.
    SiftRule.addRuleToGame(new AdvantageousOutlookSift(player(), card()));
    return Collections.emptyList();
  }

  private static class AdvantageousOutlookSift extends Sift
  {
    private final Card card;

    public AdvantageousOutlookSift(Player player, Card card)
    {
      super(player, 3, new FromLibrary(), new ToHand(), new ToLibraryRandomly());
      this.card = card;
    }

    @Override
    protected List<Effect> onPicked(Card picked, List<Card> discarded)
    {
      List<Effect> effects = Lists.newArrayList();
      // Checked on the picked card after it has already reached the hand.
      if (picked.isSpell())
      {
        // Only the caster's units with the Knight subtype are buffed; with no Knights the list
        // stays empty.
        for (Unit u : player().unitFilter().subType(CardType.SubType.Knight))
        {
          // The spell card, not the picked card, is given as the enchantment's source.
          effects.addAll(EnchantmentRule.buffUnit(new AdvantageousOutlookApEnch(), u, card));
        }
      }
      return effects;
    }
  }

  static class AdvantageousOutlookApEnch extends UntilEndOfTurnEnchantment
  {
    /**
     * The same constant feeds both IncAp and the description text, so the two always match.
     */
    private static final int amount = 2;

    @Override
    protected List<Effect> enchant(Unit unit)
    {
      add(new IncAp(unit, amount));
      return Collections.emptyList();
    }

    @Override
    public EnchantmentInfo enchantmentInfo()
    {
      return new EnchantmentInfo("Advantageous Outlook",
                                 "This unit's Attack is increased by " + amount + " until end of turn.",
                                 enchantmentType());
    }
  }
}
