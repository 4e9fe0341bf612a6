package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.persistent.PersistentRule;

import java.util.Collections;
import java.util.List;

/**
 * All of your persistent rules last 2 turns longer. Those of your opponent last 3 turns shorter.
 */
public class MysticsStorm extends UntargetedSpell {

    @Override
    protected List<Effect> eval() {
        // Own persistent rules gain 2 rounds and the opponent's lose 3. A rule with 4 rounds left
        // ends up at 6 or 1.
        for (PersistentRule pr : player().rules())
            pr.modifyRoundsLeft(2);
        for (PersistentRule pr : opponent().rules())
            pr.modifyRoundsLeft(-3);
        return Collections.emptyList();
    }
}
