/*
 * Heals the enchanted unit by its current AP each time it deals damage. enchant adds a
 * DealDamageRule bound to the unit, and its eval reads AP when the rule fires.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.DealDamageRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * Whenever the target deals damage, it heals by its AP.
 */
public class LeechingRing extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new LeechingRingEffect(unit, card()));
        return Collections.emptyList();
    }

    static class LeechingRingEffect extends DealDamageRule {

        private final Card sourceCard;

        public LeechingRingEffect(Unit p, Card sourceCard) {
            super(p);
            this.sourceCard = sourceCard;
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            Unit u = unit();
            // The heal uses AP at trigger time, so later AP changes alter it; for example, 4 AP
            // heals 4. The enchantment's card is passed as the source.
            return u.heal(null, u.ap(), sourceCard);
        }
    }
}
