/*
 * Over the given rounds, when one of this player's Soldiers is destroyed, one adjacent creature
 * gets an AP buff equal to the fallen Soldier's AP, lasting until that creature's next attack. The
 * inner rule listens for destroy removals and applies IncApUntilNextAttack through
 * EnchantmentRule.buffUnit, crediting the persistent card.
 */
package battle.rule.persistent;

import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilNextAttack;
import battle.rule.event.AnyUnitDestroyedRule;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class JustConviction extends PersistentRule {
    public JustConviction(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new JustConvictionRule(player(), card()));
        return Collections.emptyList();
    }

    private static class JustConvictionRule extends AnyUnitDestroyedRule {
        private final Player player;
        private final Card sourceCard;

        public JustConvictionRule(Player player, Card sourceCard) {
            this.player = player;
            this.sourceCard = sourceCard;

            init(player.game(), null);
        }

        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Keeps the base destroyed check and adds two tests: the unit's owner equals this
            // rule's player, and the unit is a Soldier.
            return super.isTrigger(e)
                    && e.unit.player().equals(player)
                    && e.unit.isSubType(CardType.SubType.Soldier);
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            Unit unit = trigger.unit;
            List<Effect> effects = Lists.newArrayList();

            // Reads the tile and AP of the dying unit at trigger time; if there is no adjacent
            // creature, nothing is buffed.
            Unit other = unit.tile().adjacent().unitFilter().creatures().choice();
            if (other != null) {
                // For example, a Soldier with 3 AP gives the chosen neighbour +3 AP until that
                // neighbour next attacks.
                effects.addAll(EnchantmentRule.buffUnit(new IncApUntilNextAttack(unit.ap()), other, sourceCard));
            }

            return effects;
        }
    }
}
