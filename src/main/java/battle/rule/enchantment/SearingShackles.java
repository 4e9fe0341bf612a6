/*
 * Adds two rules carrying this card as source. At each turn end, the idol in the unit's row on the
 * unit's own board takes 1 damage. Each move of the unit deals 2 magical damage to the unit
 * itself.
 */
package battle.rule.enchantment;

import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.MoveUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.event.EventRule;
import battle.rule.phase.TurnEndPhaseRule;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class SearingShackles extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new DamageIdolAtTurnEnd(unit, card()));
        add(new DamageOnMove(unit, card()));

        return Collections.emptyList();
    }

    private static class DamageIdolAtTurnEnd extends TurnEndPhaseRule {

        private final Card card;

        public DamageIdolAtTurnEnd(Unit unit, Card card) {
            super(unit);
            this.card = card;
        }

        @Override
        public List<Effect> eval() {
            final Tile t = unit().tile();
            // The idol is indexed by the unit's row on its current board, so moving to another row
            // changes which idol is hit.
            final Idol idol = t.board.idols()[t.position.row];
            return idol.damage(1, card);
        }
    }

    private static class DamageOnMove extends EventRule {

        private final Card card;

        public DamageOnMove(Unit unit, Card card) {
            super(unit);
            this.card = card;
        }

        @Override
        public boolean isTrigger(Effect e) {
            // The type check comes before the cast, so other effects are rejected without a
            // ClassCastException.
            return e instanceof MoveUnit && isTrigger((MoveUnit) e);
        }

        public boolean isTrigger(MoveUnit e) {
            // Only moves of this exact unit count, and only while it is not destroyed.
            return e.unit == unit() && !e.unit.isDestroyed();
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            // Damage goes to the moved unit, which isTrigger has tied to the enchanted unit.
            final Unit unit = ((MoveUnit) trigger).unit;
            return unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 2, card);
        }
    }
}
