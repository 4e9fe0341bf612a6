/*
 * On a UnitRemovedRule trigger, lowers the owner's output of the configured resource by one and,
 * if available then exceeds output, lowers available by one too; it returns no effects.
 */
package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class DecOutputResourceOnRemove extends UnitRemovedRule {
    /**
     * The resource whose output is reduced, also passed to the card description.
     */
    private final Resources.ResourceType type;

    public DecOutputResourceOnRemove(Resources.ResourceType type) {
        this.type = type;
    }

    public DecOutputResourceOnRemove(Unit unit, Resources.ResourceType type) {
        super(unit);
        this.type = type;
    }

    @Override
    public List<Effect> eval(RemoveUnit trigger) {
        Player p = unit().player();
        p.resourcesOutput.dec(type);
        // Example: output 3 drops to 2; available 3 exceeds 2 so it becomes 2, while available 1
        // stays 1.
        if (p.resourcesAvailable.get(type) > p.resourcesOutput.get(type)) {
            p.resourcesAvailable.dec(type);
        }
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The resource is set before the superclass adds its own description arguments.
        descBuilder.resource(type);
        super.setDescArgs(descBuilder);
    }
}
