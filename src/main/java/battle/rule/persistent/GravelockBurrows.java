/*
 * For the given number of rounds, whenever one of this player's Gravelock units takes damage, each
 * other Gravelock of that player gains +1 AP until the end of the turn. The persistent rule
 * registers a damage listener that holds the owner and the source card. The listener buffs each
 * unit through EnchantmentRule.buffUnit, using a fresh enchantment that applies IncAp.
 */
package battle.rule.persistent;

import battle.Player;
import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.event.AnyUnitDamagedRule;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class GravelockBurrows extends PersistentRule {
    public GravelockBurrows(int amount) {
        super(amount);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new GravelockBurrowsRule(player(), card()));
        return Collections.emptyList();
    }

    private static class GravelockBurrowsRule extends AnyUnitDamagedRule {
        private final Player player;
        private final Card card;

        public GravelockBurrowsRule(Player player, Card card) {
            this.player = player;
            this.card = card;
        }

        @Override
        protected boolean isTrigger(DamageUnit e) {
            // Both the subtype and the owner must match, so the opponent's Gravelocks never
            // trigger it.
            return e.targetUnit.isSubType(CardType.SubType.Gravelock)
                    && e.targetUnit.player() == player
            ;
        }

        @Override
        protected List<Effect> eval(DamageUnit trigger) {
            List<Effect> effects = Lists.newArrayList();
            // Read from the damaged unit, which isTrigger has already tied to the rule's owner.
            Player p = trigger.targetUnit.player();
            for (Unit u : p.unitFilter().subType(CardType.SubType.Gravelock)) {
                // Skips the damaged unit itself; for example, with three Gravelocks and one of
                // them hit, the other two are buffed.
                if (trigger.targetUnit != u) {
                    // Each buffed unit gets its own enchantment instance.
                    effects.addAll(EnchantmentRule.buffUnit(new GravelockBurrowsEnchantment(), u, card));
                }
            }
            return effects;
        }
    }

    static class GravelockBurrowsEnchantment extends UntilEndOfTurnEnchantment {
        public GravelockBurrowsEnchantment() {
            super(EnchantmentRule.EvaluateTurn.ACTIVE);
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            // The IncAp is attached to the enchantment through add, not returned as an effect.
            add(new IncAp(unit, 1));
            return Collections.emptyList();
        }
    }
}
