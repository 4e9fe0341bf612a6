/*
 * Grows the enchanted unit's HP by 2 each time a unit on an adjacent tile is removed. enchant
 * creates one IncHp modifier starting at 0 and gives that same instance to an event rule, which
 * raises its amount on each matching RemoveUnit, so the bonus adds up while the enchantment lasts.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.AnyUnitDestroyedRule;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

/**
 *
 * Increases HP by 2 whenever an adjacent unit dies.
 * 
 *
 */
public class IncHp2OnAdjacentDeath extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Starts at 0, so the enchantment gives no HP until a neighbour is removed; after two
        // adjacent removals the amount is 4.
        IncHp incHp = new IncHp(unit, 0);
        add(new IncHp2OnAdjacentDeathRule(unit, incHp));
        add(incHp);

        return Collections.emptyList();
    }

    @SuppressWarnings("serial")
    static class IncHp2OnAdjacentDeathRule extends AnyUnitDestroyedRule {

        private final IncHp incHp;

        public IncHp2OnAdjacentDeathRule(Unit unit, IncHp incHp) {
            super(unit);
            this.incHp = incHp;
        }

        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Adjacency is checked against this rule's current tile when the removal happens.
            return super.isTrigger(e)
                            && e.tile.isAdjacentTo(tile());
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            incHp.setAmount(incHp.amount() + 2);
            return Collections.emptyList();
        }
    }


}
