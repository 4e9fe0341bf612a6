/*
 * When its unit enters the board, that player's output of the configured resource type is
 * increased directly and no effects are returned. The type also fills the card text.
 */
package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class IncOutputResource extends UnitEnterBoardRule {

    private final Resources.ResourceType type;

    public IncOutputResource(Resources.ResourceType type) {
        this.type = type;
    }

    /**
     * Builds the rule already bound to a unit.
     */
    public IncOutputResource(Unit unit, Resources.ResourceType type) {
        this.type = type;
        init(unit);
    }

    @Override
    public List<Effect> onEnter(){
        Player p=unit().player();
        p.resourcesOutput.inc(type);
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.resource(type);
        super.setDescArgs(descBuilder);
    }
}
