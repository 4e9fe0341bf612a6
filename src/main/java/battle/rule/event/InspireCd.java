/*
 * When its unit enters the board and has not been removed, every adjacent unit with an enabled
 * countdown has it changed by amount, and all the effects are returned.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

public class InspireCd extends UnitEnterBoardRule {

    private final int amount;

    /**
     * The only constructor, so this rule is always bound to a unit and given an amount.
     */
    public InspireCd(Unit unit, int amount) {
        init(unit);
        this.amount = amount;
    }

    @Override
    public boolean isTrigger(SummonUnit e) {
        return super.isTrigger(e)&&!unit().isRemoved();
    }

    @Override
    public List<Effect> onEnter() {
        List<Effect> outEffects = Lists.newArrayList();
        for (Unit u : unit().tile().adjacent().filterUnits()) {
            // Units without an enabled countdown are skipped.
            if (!u.acEnabled()) continue;
            outEffects.addAll(u.modifyAc(amount));
        }
        return outEffects;
    }
}
