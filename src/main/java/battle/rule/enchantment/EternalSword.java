/*
 * Enchantment that gives +2 attack and carries an event rule which, when the bearer is removed,
 * moves a fresh EternalSword onto one adjacent creature.
 */
package battle.rule.enchantment;

import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.rule.modifier.atoms.IncAp;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * When the creature that has this enchantment on it dies, the enchantment moves to an adjacent creature.
 *
 * Todo: Prevent giving to creature if it has any random TransferableEnchantment.
 */
public class EternalSword extends TransferableEnchantmentRule {

    public EternalSword() {
        super();
    }

    /**
     * Copy constructor used when the sword moves; the new instance is built from the enchantment
     * it replaces.
     */
    public EternalSword(TransferableEnchantmentRule sourceRule) {
        super(sourceRule);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    /**
     * The event rule receives this enchantment and its card, so later moves keep the same source
     * card.
     */
    @Override
    protected List<Effect> onEnchant(Player owner, Unit unit) {
        add(new IncAp(unit, 2));
        add(new EternalSwordEventRule(this, unit, card()));
        return Collections.emptyList();
    }

    public static class EternalSwordEventRule extends UnitDestroyedRule {
        private Card card;
        private TransferableEnchantmentRule sourceEnchantment;

        public EternalSwordEventRule(TransferableEnchantmentRule sourceEnchantment, Unit unit, Card card) {
            super(unit);
            this.card = card;
            this.sourceEnchantment = sourceEnchantment;
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Picks one creature tile adjacent to the tile the removed unit stood on; choice()
            // yields null when there is none.
            Tile t = trigger.tile.adjacent().unitFilter().creatures().tiles().choice();
            if(t != null) {
                // The old enchantment is marked transferred before the new sword is attached
                // through the static enchantUnit helper. That helper sets the type to ENCHANTMENT
                // and turns off card return.
                sourceEnchantment.setTransferred();
                EnchantmentRule newSword = new EternalSword(sourceEnchantment);
                return enchantUnit(newSword, t.unit(), card);
            }
            return Collections.emptyList();
        }
    }

}
