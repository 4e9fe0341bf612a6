/*
 * Poisons a unit and, when that unit is terminated by poison damage, moves the enchantment to a
 * randomly chosen creature on the board. onEnchant buffs the unit with a PoisonEnchantment and
 * adds an event rule that holds a reference to this enchantment. On a poison death the rule marks
 * the source as transferred and enchants the new target with an instance built from the source,
 * which starts the same cycle again.
 */
package battle.rule.enchantment;

import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.DamageType;
import battle.rule.event.UnitTerminatedRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 *
 * The enchanted unit is poisoned. As soon as it dies from poison,
 * the enchantment is transferred to a random creature on the board.
 *
 *
 */
public class InfectiousBlight extends TransferableEnchantmentRule {

    public InfectiousBlight() {
    }

    /**
     * Used by the event rule to build the instance that lands on the next creature.
     */
    protected InfectiousBlight(TransferableEnchantmentRule sourceRule) {
        super(sourceRule);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> onEnchant(Player owner, Unit unit) {
        // The poison is a separate buff with this enchantment's card as its source.
        buffUnit(new PoisonEnchantment(), unit, card());
        add(new InfectiousBlightEventRule(this, unit, card()));

        return Collections.emptyList();
    }



    @SuppressWarnings("serial")
    public static class InfectiousBlightEventRule extends UnitTerminatedRule {

        private Card                         card;
        private TransferableEnchantmentRule sourceEnchantment;

        public InfectiousBlightEventRule(TransferableEnchantmentRule sourceEnchantment, Unit unit, Card card) {
            super(unit);
            this.card = card;
            this.sourceEnchantment = sourceEnchantment;
        }

        @Override
        public boolean isTrigger(TerminateUnit e) {
            // Only poison terminations trigger a transfer; deaths from other damage types end the
            // chain.
            return super.isTrigger(e)
                            && e.damageType == DamageType.POISON;
        }

        @Override
        public List<Effect> eval(TerminateUnit tu) {
            Tile t = tu.targetTile.board.occupied().unitFilter().creatures().tiles().choice();
            // Null means no creature tile was chosen; nothing transfers and the source is not
            // marked.
            if(t == null) {
                return Collections.emptyList();
            }

            // Marked only after a target is found, just before the new instance is applied.
            sourceEnchantment.setTransferred();

            return EnchantmentRule.enchantUnit(new InfectiousBlight(sourceEnchantment), t.unit(), card);
        }

    }



}
