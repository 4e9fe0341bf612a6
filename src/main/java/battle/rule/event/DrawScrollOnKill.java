/*
 * Whenever its unit kills a target, as decided by the inherited trigger check, the unit's player
 * draws one card.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.TerminateUnit;

import java.util.List;

public class DrawScrollOnKill extends UnitKilledTargetRule {
    @Override
    public List<Effect> eval(TerminateUnit trigger) {
        return unit().player().drawCards(1);
    }
}
