/*
 * When the owning unit is removed, the idol opposing it takes a fixed amount of damage, credited
 * to the unit's card. The same amount is written into the card description before the base class
 * adds its own arguments.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.util.IdolUtil;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class Unstable extends UnitDestroyedRule {
    private final int amount;

    public Unstable(int amount) {
        this.amount = amount;
    }

    public Unstable(Unit unit, int amount) {
        super(unit);
        this.amount = amount;
    }

    @Override
    protected List<Effect> eval(final RemoveUnit trigger) {
        return IdolUtil.getOpposingIdolFor(unit()).damage(amount, unit().card);
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }

}
