/*
 * On a UnitDestroyedRule trigger, raises the owner's ENERGY output by one and returns no effects.
 */
package battle.rule.event;

import battle.Resources;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.Collections;
import java.util.List;

public class DesertMemorial extends UnitDestroyedRule {
    @Override
    public List<Effect> eval(RemoveUnit trigger) {
        unit().player().resourcesOutput.inc(Resources.ResourceType.ENERGY);
        return Collections.emptyList();
    }
}
