/*
 * Attack-phase rule that plays an action animation, then heals every structure the player controls
 * by 1, with this unit's tile as the source. The animation effect is placed first in the returned
 * list.
 */
package battle.rule.attack;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.rule.phase.AttackPhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

public class DyrrianHeal extends AttackPhaseRule {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        effects.add(UnitPlayAnimation.Action(tile()));
        for (Unit u : player().unitFilter().structures())
            effects.addAll(u.heal(tile(), 1, card()));
        return effects;
    }
}
