/*
 * On the countdown trigger, the unit's player draws three cards and then the unit is killed by its
 * own card.
 */
package battle.rule.event;

import battle.effect.Effect;

import java.util.List;

public class DrawScrollsAndDestroyOnZeroAc extends UnitCountedDownRule {

    @Override
    public final List<Effect> eval(Effect trigger) {
        List<Effect> effects = unit().player().drawCards(3);
        // The kill effects are appended to the list returned by drawCards, after the draw effects.
        effects.addAll(unit().kill(unit().card));
        return effects;
    }
}
