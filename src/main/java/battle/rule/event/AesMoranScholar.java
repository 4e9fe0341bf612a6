/*
 * When triggered through UnitEnterBoardRule, registers a Sift for this unit's player with count 3,
 * source FromLibrary and targets ToHand and ToLibraryRandomly, and returns no effects.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromLibrary;
import battle.rule.sift.target.ToHand;
import battle.rule.sift.target.ToLibraryRandomly;

import java.util.Collections;
import java.util.List;

public class AesMoranScholar extends UnitEnterBoardRule {
    @Override
    public List<Effect> onEnter() {
        SiftRule.addRuleToGame(new Sift(unit().player(), 3, new FromLibrary(), new ToHand(), new ToLibraryRandomly()));
        // The sift is added to the game as a rule, not returned as an effect, so the result list
        // is empty.
        return Collections.emptyList();
    }
}
