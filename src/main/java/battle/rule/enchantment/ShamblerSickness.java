/*
 * Targets units that have an attack rule. Enchanting inserts a ShamblerSicknessAttack at the front
 * of that rule's phase list, and onRemove takes the same instance out.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackMoveRandomly;
import battle.rule.phase.PhaseRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class ShamblerSickness extends EnchantmentRule {

    private PhaseRule shamblerAttack;

    @Override
    protected SelectableTiles selectableTiles() {
        return new SelectableTiles(game.unitFilter().attackRule().tiles());
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        this.shamblerAttack = new ShamblerSicknessAttack(unit);
        // Index 0 places it ahead of the unit's existing rules for that phase.
        unit.rules().phaseRules(shamblerAttack.phase()).add(0, shamblerAttack);
        return Collections.emptyList();
    }

    @Override
    public void onRemove() {
        // Needs enchant to have run first, since shamblerAttack is set there; removal is by
        // instance.
        unit().rules().phaseRules(shamblerAttack.phase()).remove(shamblerAttack);
        super.onRemove();
    }

    private class ShamblerSicknessAttack extends AttackMoveRandomly {

        public ShamblerSicknessAttack(Unit unit) {
            super(unit);
        }

        @Override
        public boolean isActive() {
            // Active only while the unit itself should attack.
            return unit().shouldAttack();
        }
    }
}
