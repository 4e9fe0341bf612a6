/*
 * On the inherited countdown trigger, the rule's own unit is killed, with its own card as the
 * source.
 */
package battle.rule.event;

import battle.effect.Effect;

import java.util.List;

public class DestroyOnZeroAc extends UnitCountedDownRule {

    @Override
    public final List<Effect> eval(Effect trigger) {
        return unit().kill(unit().card);
    }
}
