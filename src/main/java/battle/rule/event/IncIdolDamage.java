/*
 * When this unit deals combat damage to an idol, the same idol takes extra damage equal to amount,
 * of the same damage type, sourced from this unit's card with no attacking unit.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.util.DamageUtil;
import battle.util.IdolUtil;

import java.util.List;

import platform.model.entity.card.DescBuilder;

public class IncIdolDamage extends DealIdolDamageRule {

    private final int amount;

    @Override
    public boolean isTrigger(DamageIdol e) {
        return super.isTrigger(e)&&DamageUtil.isCombatDamage(game, e.damageType);
    }

    public IncIdolDamage(int amount) {
        this.amount = amount;
    }

    public IncIdolDamage(Unit unit, int amount) {
        init(unit);
        this.amount = amount;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The extra amount fills the card description.
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }

    @Override
    public List<Effect> eval(DamageIdol di) {
        // Example: with amount 1, a 2-damage combat hit on an idol is followed by a separate
        // 1-damage hit on that idol.
        return IdolUtil.getIdol(game,di.idol).damage(null, AttackType.UNDEFINED,di.damageType,amount,unit().card);
    }
}
