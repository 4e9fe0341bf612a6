/*
 * When its unit deals positive damage to a creature that is not removed, poisons that creature
 * with a new PoisonEnchantment credited to this unit's card; idol damage never triggers.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;

import java.util.List;

public class DealPoison extends DealDamageRule {
    public DealPoison() {
    }

    public DealPoison(Unit unit) {
        super(unit);
    }

    @Override
    public boolean isTrigger(DamageIdol e) {
        return false;
    }

    @Override
    public boolean isTrigger(DamageUnit e) {
        return super.isTrigger(e)
                && e.targetUnit.card.isCreature()
                && !e.targetUnit.isRemoved();
    }

    @Override
    public boolean triggerAfterDeath() {
        return true;
    }

    @Override
    public List<Effect> eval(Effect trigger) {
        // The cast holds because isTrigger rejects every DamageIdol.
        Unit u = ((DamageUnit) trigger).targetUnit;
        return EnchantmentRule.buffUnit(new PoisonEnchantment(), u, unit().card);
    }

}
