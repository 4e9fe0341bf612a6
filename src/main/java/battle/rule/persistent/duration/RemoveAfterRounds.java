/*
 * Counts rounds down for a PersistentRule and removes that rule from its player once the count
 * reaches zero.
 */
package battle.rule.persistent.duration;

import battle.effect.Effect;
import battle.rule.persistent.PersistentRule;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.Collections;
import java.util.List;

public class RemoveAfterRounds extends TurnBeginPhaseRule {
    private int roundsLeft;
    private boolean removed;
    private final PersistentRule rule;

    public RemoveAfterRounds(int rounds, PersistentRule rule) {
        roundsLeft = rounds;
        this.rule = rule;
    }

    @Override
    public void onMainBegin(boolean isActiveTurn) {
        super.onMainBegin(isActiveTurn);
        // The count drops only at the active player's main phase begin, and an Infinity count is
        // never decremented; a count of 3 is removed on the third such begin.
        if (isActiveTurn && roundsLeft != PersistentRule.Infinity) {
            modifyAc(-1);
        }
    }

    public void modifyAc(int diff) {
        roundsLeft += diff;
        if (roundsLeft <= 0) {
            // The flag keeps a later drop below zero from removing the rule a second time.
            if (!removed) {
                rule.player().removeRule(rule);
            }
            removed = true;
        }
    }

    public int getRoundsLeft() {
        return roundsLeft;
    }

    @Override
    public List<Effect> eval() {
        return Collections.emptyList();
    }

}
