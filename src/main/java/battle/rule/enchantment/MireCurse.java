/*
 * At the start of each turn, the enchanted unit deals 1 poison damage to each creature on an
 * adjacent tile. enchant adds a TurnBeginPhaseRule bound to the unit, and the rule reads the
 * unit's current tile each time it fires, so the affected area moves with the unit.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.TurnBeginPhaseRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * At the beginning of each turn, target unit deals 1 Poison damage
 * to each creature adjacent to it.
 *
 */
public class MireCurse extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        // Any unit may be targeted, but only adjacent creatures take the damage.
        return allUnitsSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new MireCurseDamage(unit, card()));
        return Collections.emptyList();
    }


    @SuppressWarnings("serial")
    static class MireCurseDamage extends TurnBeginPhaseRule {

        private Card sourceCard;

        public MireCurseDamage(Unit unit, Card sourceCard) {
            super(unit);

            this.sourceCard = sourceCard;
        }

        @Override
        public List<Effect> eval() {
            List<Effect> effects = Lists.newArrayList();

            // Adjacent non-creatures and empty tiles are skipped, and the effects from each damage
            // call are collected in one list; with no adjacent creatures the list is empty.
            for (Unit u: tile().adjacent().unitFilter().creatures()) {
                effects.addAll(u.damage(AttackType.UNDEFINED, DamageType.POISON, 1, sourceCard));
            }

            return effects;
        }
    }
}
