/*
 * Only structures can be targeted; when the enchanted structure is terminated in combat, every
 * unit in the attacker's row takes 2 combat damage from this card.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.event.UnitTerminatedInCombatRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Rigged extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        return allStructuresSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new RiggedEventRule(unit, card()));
        return Collections.emptyList();
    }

    static class RiggedEventRule extends UnitTerminatedInCombatRule {

        private final Card card;

        public RiggedEventRule(Unit unit, Card card) {
            super(unit);
            this.card = card;
        }

        @Override
        protected List<Effect> eval(TerminateUnit tu) {
            List<Effect> effects = Lists.newArrayList();
            // The row is taken from the attacker's tile at evaluation time, so the attacker's
            // position then decides which units are hit.
            for (Unit u : tu.attackerUnit.tile().row().filterUnits()) {
                // Each unit takes 2 combat damage with an undefined attack type, all resulting
                // effects are gathered into one list, and an empty row gives an empty list.
                effects.addAll(u.damage(AttackType.UNDEFINED, DamageType.COMBAT, 2, card));
            }
            return effects;
        }
    }
}
