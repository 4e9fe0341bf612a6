/*
 * Builds the effects of a spell that gives the caster's creatures with attack Relentless until end
 * of turn and curses enemy units with distance attack until end of turn. Each target gets its own
 * new enchantment through EnchantmentRule.buffUnit. The effects are joined in order: the friendly
 * buffs come first, then the enemy curses.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.RelentlessUntilEndOfTurn;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.CurseModifier;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Give all your creatures with attack Relentless until end of turn, and apply a curse until end of turn to every enemy that has distance attack.
 */
public class FierceTactics extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();

        for (Unit u : player().unitFilter().creatures().attackRule()) {
            effects.addAll(EnchantmentRule.buffUnit(new RelentlessUntilEndOfTurn(), u, card()));
        }

        // There is no creatures() step here, unlike the friendly loop, so every unit the
        // opponent's distanceAttack filter returns is cursed.
        for (Unit u : opponent().unitFilter().distanceAttack()) {
            effects.addAll(EnchantmentRule.buffUnit(new CurseUntilEndOfTurn(1), u, card()));
        }

        return effects;
    }


    /**
     * Holds a fixed curse amount. Its enchant step registers the modifier with add and returns no
     * immediate effects.
     */
    private static class CurseUntilEndOfTurn extends UntilEndOfTurnEnchantment {
        private final int amount;

        public CurseUntilEndOfTurn(int amount) {
            this.amount = amount;
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new CurseModifier(unit, amount));
            return Collections.emptyList();
        }
    }
}
