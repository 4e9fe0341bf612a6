/*
 * Gives the receiving player one extra output of a resource the first time the bound unit kills a
 * target; later kills do nothing.
 */
package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;

import java.util.Collections;
import java.util.List;

public class IncResourceOnNextKill extends UnitKilledTargetRule {

    private final Resources.ResourceType resourceType;
    /**
     * The receiver is passed in separately and can differ from the unit's player.
     */
    private final Player resourceReceiver;
    /**
     * A per-instance flag set after the first grant, so the grant happens at most once for this
     * rule.
     */
    private boolean triggered = false;

    public IncResourceOnNextKill(Player resourceReceiver, Unit unit, Resources.ResourceType resourceType) {
        super(unit);
        this.resourceType = resourceType;
        this.resourceReceiver = resourceReceiver;
    }

    @Override
    public List<Effect> eval(TerminateUnit trigger) {
        if (!triggered) {
            resourceReceiver.resourcesOutput.inc(resourceType);
            triggered = true;
        }
        return Collections.emptyList();
    }
}
