/*
 * On the countdown trigger, lowers by one the AC of each Undead unit belonging to this unit's
 * player and returns the collected effects.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;

public class FleshAnimator extends UnitCountedDownRule {

    @Override
    public List<Effect> eval(Effect trigger) {
        List<Effect> effects= Lists.newArrayList();
        // This unit is included too if it is Undead.
        for (Unit u:unit().player().unitFilter().subType(CardType.SubType.Undead)){
            effects.addAll(u.modifyAc(-1));
        }
        return effects;
    }
}
