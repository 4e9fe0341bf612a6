/*
 * Each time another Beast is summoned onto this unit's board, gives its owner one more available
 * GROWTH.
 */
package battle.rule.event;

import battle.Resources;
import battle.effect.Effect;
import battle.effect.SummonUnit;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public class BuddingVaettr extends AllyEnterBoardRule {
    @Override
    public boolean isTrigger(SummonUnit trigger) {
        return super.isTrigger(trigger) && trigger.unit.isSubType(CardType.SubType.Beast);
    }

    @Override
    public List<Effect> onEnter(SummonUnit e) {
        // Changes the player's available resources directly rather than through an effect, so the
        // returned list is empty.
        unit().player().resourcesAvailable.inc(Resources.ResourceType.GROWTH);
        return Collections.emptyList();
    }
}
