/*
 * Enchantment that gives its unit +1 attack and +1 health for each adjacent creature removed. It
 * does this by growing modifiers that start at zero.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.AnyUnitDestroyedRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

/**
 * Enchantment: this creature gains +1 AP / +1 HP each time any adjacent creature dies.
 */
public class IncApHpOnAdjacentCreatureDeath extends EnchantmentRule {
    public IncApHpOnAdjacentCreatureDeath() {}

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The modifiers start at 0 and are shared with the event rule, which raises their amounts;
        // all three live in the same container.
        IncAp incAp = new IncAp(unit, 0);
        IncHp incHp = new IncHp(unit, 0);
        
        add(new IncApHpOnAdjacentCreatureDeathRule(unit, incAp, incHp));
        add(incAp);
        add(incHp);
        
        return Collections.emptyList();
    }
    
    static class IncApHpOnAdjacentCreatureDeathRule extends AnyUnitDestroyedRule {
        private final IncAp incAp;
        private final IncHp incHp;
        public IncApHpOnAdjacentCreatureDeathRule(Unit unit, IncAp incAp, IncHp incHp) {
            super(unit);
            
            this.incAp = incAp;
            this.incHp = incHp;
        }
        
        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Requires the base trigger check, a creature card on the removed unit, and a removed
            // tile adjacent to this rule's current tile.
            return super.isTrigger(e) && e.unit.card.isCreature() && e.tile.isAdjacentTo(tile());
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Example: after two adjacent creature deaths both amounts read 2, so the unit has +2
            // attack and +2 health.
            incAp.setAmount(incAp.amount() + 1);
            incHp.setAmount(incHp.amount() + 1);
            return Collections.emptyList();
        }
    }
}
