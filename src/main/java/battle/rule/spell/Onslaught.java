/*
 * Gives Slayer to each friendly creature that has an attack rule and 1 ap or less. The
 * enchantment's base type is removed after the unit's next attack.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.RemoveAfterNextAttackEnchantment;
import battle.rule.event.Slayer;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Your creatures with attack and ap of at most 1 get Slayer until after their next attack.
 */
public class Onslaught extends UntargetedSpell {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();

        // The ap is read at cast time. A creature with 0 or 1 ap qualifies; one with 2 ap does
        // not.
        for (Unit u : player().unitFilter().creatures()) {
            if (u.hasAttackRule() && u.ap() <= 1)
                effects.addAll(EnchantmentRule.buffUnit(new OnslaughtEnchantment(), u, card()));
        }
        return effects;
    }

    static class OnslaughtEnchantment extends RemoveAfterNextAttackEnchantment {

        @Override
        protected List<Effect> enchant(Unit unit) {
            // Slayer is added first, then the base enchant runs and its effects are returned.
            add(new Slayer(unit));
            return super.enchant(unit);
        }
    }
}
