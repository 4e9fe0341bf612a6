/*
 * For 4 rounds, a turn-begin phase rule starts a sift of 3 cards for the owning player. The sift
 * uses FromGraveyardRandomly as its source, with ToHand and ToGraveyardRandomly as its
 * destinations.
 */
package battle.rule.persistent;

import battle.Player;
import battle.effect.Effect;
import battle.rule.phase.TurnBeginPhaseRule;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromGraveyardRandomly;
import battle.rule.sift.target.ToGraveyardRandomly;
import battle.rule.sift.target.ToHand;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class HallsOfOumLasa extends PersistentRule {
    public HallsOfOumLasa() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new HallsOfOumLasaPhaseRule(player()));
        return Collections.emptyList();
    }

    private static class HallsOfOumLasaPhaseRule extends TurnBeginPhaseRule {
        private final Player player;

        public HallsOfOumLasaPhaseRule(Player player) {
            this.player = player;
        }

        @Override
        public List<Effect> eval() {
            // Registers the sift as a separate game rule instead of returning effects.
            SiftRule.addRuleToGame(new Sift(
                    player, 3, new FromGraveyardRandomly(), new ToHand(),
                    new ToGraveyardRandomly()
            ));
            return Collections.emptyList();
        }
    }
}
