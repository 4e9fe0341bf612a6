/*
 * Lasts a given number of rounds and, while active, answers each creature entering the board by
 * giving +1 attack until end of turn to the other creatures of that creature's owner that pass the
 * board filter's attackRule() step. The buff is credited to this card.
 */
package battle.rule.persistent;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;
import battle.rule.event.AnyUnitEnterBoardRule;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.util.DataMap;

public class KeepersPledge extends PersistentRule {

    public KeepersPledge(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new KeepersPledgeRule(card()));
        return Collections.emptyList();
    }

    private static class KeepersPledgeRule extends AnyUnitEnterBoardRule {
        private final Card card;

        public KeepersPledgeRule(Card card) {
            this.card = card;
        }

        @Override
        public boolean isTrigger(SummonUnit e) {
            return e.unit.card.isCreature();
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            List<Effect> effects = Lists.newArrayList();
            // The entering unit is excluded, so with three qualifying creatures already on a
            // board, a fourth entering buffs those three but not itself.
            for (Unit u : e.unit.player().board.unitFilter().creatures().exclude(e.unit).attackRule()) {
                effects.addAll(EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(1), u, card));
            }
            return effects;
        }
    }
}
