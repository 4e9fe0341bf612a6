/*
 * Adds a sift rule to the game for the caster. The sift is built with 3, FromGraveyardRandomly as
 * the source, ToHand for the picked card and ToGraveyardRandomly for the rest. When a card is
 * picked, the caster also gains decay equal to its total cost.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromGraveyardRandomly;
import battle.rule.sift.target.ToGraveyardRandomly;
import battle.rule.sift.target.ToHand;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class SleepMoratorium extends UntargetedSpell {

    protected List<Effect> eval() {
        SiftRule.addRuleToGame(new SleepMoratoriumSift(player()));
        return Collections.emptyList();
    }

    private static class SleepMoratoriumSift extends Sift {

        public SleepMoratoriumSift(Player player) {
            super(player, 3, new FromGraveyardRandomly(), new ToHand(), new ToGraveyardRandomly());
        }

        @Override
        protected List<Effect> onPicked(Card picked, List<Card> discarded) {
            // The cost is read from the caster's costs when the card is picked; for example, a
            // card with a total cost of 5 gives +5 decay.
            player().resourcesAvailable.inc(Resources.ResourceType.DECAY, player().costs().get(picked).total());
            return Collections.emptyList();
        }
    }
}
