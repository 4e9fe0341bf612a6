/*
 * When triggered through UnitEnterBoardRule and this unit is not removed, lowers the Ac of each
 * other Wolf on its board by one and collects their effects.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;

public class CountdownWolvesOnEnterBoard extends UnitEnterBoardRule {
    @Override
    public boolean isTrigger(SummonUnit e) {
        return super.isTrigger(e) && !unit().isRemoved();
    }

    @Override
    public List<Effect> onEnter() {
        List<Effect> effects = Lists.newArrayList();
        // exclude(unit()) keeps this unit out even when it is a Wolf itself.
        for (Unit u : tile().board.unitFilter().subType(CardType.SubType.Wolf).exclude(unit())) {
            effects.addAll(u.modifyAc(-1));
        }
        return effects;
    }
}
