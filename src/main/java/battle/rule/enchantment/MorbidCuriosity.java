/*
 * Draws one card for the enchanted creature's owner when it kills a creature and when it dies. The
 * kill draw comes from an event rule that limits UnitKilledTargetRule to creature victims, and the
 * death draw comes from DrawScrollOnDeath.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.event.DrawScrollOnDeath;
import battle.rule.event.UnitKilledTargetRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

/**
 * Enchanted minion's owner draws a card when the minion kills a creature,
 * and when the minion dies.
 *
 */
public class MorbidCuriosity extends EnchantmentRule {

    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new MorbidCuriosityEventRule(unit));
        add(new DrawScrollOnDeath(unit));

        return Collections.emptyList();
    }

    @SuppressWarnings("serial")
    private static class MorbidCuriosityEventRule extends UnitKilledTargetRule {
        public MorbidCuriosityEventRule(Unit unit) {
            super(unit);
        }

        @Override
        protected boolean isTrigger(TerminateUnit du) {
            // Kills of units whose card is not a creature do not draw.
            return super.isTrigger(du)
                            && du.targetUnit.card.isCreature();
        }

        @Override
        public List<Effect> eval(TerminateUnit trigger) {
            // The card goes to the player who owns the unit when the rule fires.
            return unit().player().drawCards(1);
        }
    }

}
