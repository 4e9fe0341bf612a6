/*
 * When its unit is destroyed, the player's ORDER resource output is increased directly, so no
 * effects are returned.
 */
package battle.rule.event;

import battle.Resources;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.Collections;
import java.util.List;

public class IncOrderOnDeath extends UnitDestroyedRule{

    @Override
    public List<Effect> eval(RemoveUnit trigger) {
        unit().player().resourcesOutput.inc(Resources.ResourceType.ORDER);
        return Collections.emptyList();
    }
}
