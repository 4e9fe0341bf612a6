/*
 * When its unit deals positive combat damage to a creature that is not destroyed, hits that
 * creature again for a fixed amount with the same damage type.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.util.DamageUtil;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class CreatureStrike extends DealUnitDamageRule {
    /**
     * Extra damage per trigger, also passed to the card description.
     */
    private final int amount;

    public CreatureStrike(int amount) {
        this.amount = amount;
    }

    public CreatureStrike(Unit unit, int amount) {
        // This constructor binds the unit through init instead of a super(unit) call.
        init(unit);
        this.amount = amount;
    }

    @Override
    public boolean isTrigger(DamageUnit e) {
        return super.isTrigger(e)
                && e.targetUnit.card.isCreature()
                && DamageUtil.isCombatDamage(game, e.damageType)
                && !e.targetUnit.isDestroyed();
    }

    @Override
    public List<Effect> eval(DamageUnit e) {
        // Follow-up uses an undefined attack type; e.g. amount 2 after a 3-damage combat hit adds
        // 2 more damage of that same type.
        return e.targetUnit.damage(AttackType.UNDEFINED, e.damageType, amount, unit().card);
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The amount is set before the superclass adds its own description arguments.
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }
}
