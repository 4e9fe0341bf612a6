/*
 * When its unit enters the board and has not been removed, each adjacent unit with an attack rule
 * gets an enchantment that raises its attack by amount until end of turn. The amount, 1 by
 * default, appears signed in the card text and also in the enchantment's own description.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class InspireAp extends UnitEnterBoardRule {

    private final int amount;

    /**
     * Chains to the default amount of 1, then binds the unit.
     */
    public InspireAp(Unit unit) {
        this();
        init(unit);
    }

    public InspireAp() {
        this(1);
    }

    public InspireAp(int amount) {
        this.amount = amount;
    }

    @Override
    public boolean isTrigger(SummonUnit e) {
        // A unit already removed when the trigger is checked gives no buff.
        return super.isTrigger(e)&&!unit().isRemoved();
    }

    @Override
    public List<Effect> onEnter() {
        List<Effect> outEffects = Lists.newArrayList();
        for (Unit u : unit().tile().adjacent().filterUnits()) {
            // Units lacking an attack rule are skipped.
            if (!u.hasAttackRule()) continue;
            // Each unit gets a fresh enchantment instance carrying the same amount.
            outEffects.addAll(EnchantmentRule.buffUnit(new InspireAttackEnchantment(amount), u, unit().card));
        }
        return outEffects;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.signedAmount(amount);
        super.setDescArgs(descBuilder);
    }

    static class InspireAttackEnchantment extends UntilEndOfTurnEnchantment {

        private final int amount;

        public InspireAttackEnchantment(int amount) {
            this.amount = amount;
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            // The attack gain comes from an IncAp modifier; the enchantment itself produces no
            // effects.
            add(new IncAp(unit, amount));
            return Collections.emptyList();
        }

        @Override
        public EnchantmentInfo enchantmentInfo() {
            // The description embeds amount, so amount 2 reads "increased by 2".
            return new EnchantmentInfo("Inspired", "This unit's Attack is increased by " + amount + " until end of turn.", enchantmentType());
        }
    }
}
