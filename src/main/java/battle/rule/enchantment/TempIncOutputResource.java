/*
 * Enchantment that changes the owner's output of one resource type while active. It pairs an
 * IncOutputResource rule with a DecOutputResourceOnRemove rule for the same type.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.DecOutputResourceOnRemove;
import battle.rule.event.IncOutputResource;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class TempIncOutputResource extends EnchantmentRule {

    /**
     * Fixed at construction and shared by both rules and the card description.
     */
    private final Resources.ResourceType type;

    public TempIncOutputResource(Resources.ResourceType type) {
        this.type = type;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncOutputResource(unit, type));
        add(new DecOutputResourceOnRemove(unit, type));
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The resource type is set on the builder before the base class adds its own arguments.
        descBuilder.resource(type);
        super.setDescArgs(descBuilder);
    }

}
