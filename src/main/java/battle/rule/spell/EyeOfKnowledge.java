/*
 * Starts a sift for the caster: a Sift of 3 from the library, where the picked card goes to hand
 * and the others go back into the library at random. eval only registers it with
 * SiftRule.addRuleToGame, so the reward in onPicked runs later, when a pick is made.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromLibrary;
import battle.rule.sift.target.ToHand;
import battle.rule.sift.target.ToLibraryRandomly;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class EyeOfKnowledge extends UntargetedSpell
{
    @Override protected List<Effect> eval()
    {
        SiftRule.addRuleToGame(new EyeOfKnowledgeSift(player()));
        return Collections.emptyList();
    }

    private static class EyeOfKnowledgeSift extends Sift
    {
        public EyeOfKnowledgeSift(Player player)
        {
            super(player, 3,
                    new FromLibrary(),
                    new ToHand(),
                    new ToLibraryRandomly());
        }

        @Override protected List<Effect> onPicked(Card picked, List<Card> discarded)
        {
            // Picking a spell gives 5 ORDER and draws one more card; any other pick gives nothing
            // extra.
            if(picked.isSpell())
            {
                player().resourcesAvailable.inc(Resources.ResourceType.ORDER, 5);
                return player().drawCards(1);
            }
            else
            {
                return Collections.emptyList();
            }
        }
    }
}
