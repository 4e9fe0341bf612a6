/*
 * On pillage, each unit that passes the acEnabled filter gets a MoraleEnchantment worth AP_BOOST,
 * credited to the ranger's card. The enchantment's lifetime is set by its FadingEnchantmentRule
 * base, built with 2, ACTIVE and true. Its attack bonus is attached at the first main-phase start
 * it sees, not when it is enchanted.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.FadingEnchantmentRule;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

// When Wetland Ranger deals damage to an opponent or an opponent’s structure, your creatures get +1 Attack
// during your next turn.
public class WetlandRanger extends Pillage {
    private static final int AP_BOOST = 1;

    @Override
    public List<Effect> eval(final DamageIdol e) {
        List<Effect> effects = Lists.newArrayList();
        for (Unit u : tile().board.unitFilter().acEnabled()) {
            effects.addAll(EnchantmentRule.buffUnit(new MoraleEnchantment(AP_BOOST), u, unit().card));
        }

        return effects;
    }

    static class MoraleEnchantment extends FadingEnchantmentRule {
        final int apBoost;
        boolean isApplied;
        boolean isActive;

        public MoraleEnchantment(int apBoost) {
            super(2, EvaluateTurn.ACTIVE, true);
            this.apBoost = apBoost;
        }

        @Override
        public void onMainBegin(boolean isActiveTurn) {
            super.onMainBegin(isActiveTurn);

            // isApplied makes sure the IncAp is added only once. Without it, every main phase
            // would stack another bonus.
            if (!isApplied) {
                isApplied = true;
                add(new IncAp(unit(), apBoost));
            }

            // isActive flips at the first active-turn main phase and never resets.
            if (isActiveTurn)
                isActive = true;
        }

        @Override
        protected List<Effect> enchant(Unit u) {
            return Collections.emptyList();
        }

        @Override
        public EnchantmentInfo enchantmentInfo() {
            // Until an active turn has begun, the text reads "your next" turn; after that, it
            // reads "this" turn.
            String when = isActive ? "this" : "your next";
            return new EnchantmentInfo(
                    "Wetland Ranger",
                    "+1 Attack during " + when + " turn.",
                    enchantmentType());
        }

    }
}
