/*
 * Enchantment that grants energy when the enchanted unit kills a non-Human creature, paid at turn
 * begin. enchant creates the handout rule first and passes it to the kill rule, so both share one
 * pending counter. Each qualifying kill increments the counter. The next turn-begin evaluation
 * adds 4 energy per counted kill to the owner's available resources, then clears the counter.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.rule.event.UnitKilledTargetRule;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public class SnarglHunter extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        SnarglHunterResourceHandoutRule handoutRule = new SnarglHunterResourceHandoutRule(unit);
        add(handoutRule);
        add(new SnarglHunterRule(unit, handoutRule));
        return Collections.emptyList();
    }

    private static class SnarglHunterRule extends UnitKilledTargetRule {

        private final SnarglHunterResourceHandoutRule handoutRule;

        public SnarglHunterRule(Unit unit, SnarglHunterResourceHandoutRule handoutRule) {
            super(unit);
            this.handoutRule = handoutRule;
        }

        @Override
        protected boolean isTrigger(TerminateUnit e) {
            // Narrows the base kill trigger: kills of non-creatures and of Human-subtype units are
            // not counted.
            return super.isTrigger(e) && e.targetUnit.card.isCreature() && !e.targetUnit.isSubType(CardType.SubType.Human);
        }

        @Override
        public List<Effect> eval(TerminateUnit trigger) {
            handoutRule.handout();
            return Collections.emptyList();
        }

    }

    private static class SnarglHunterResourceHandoutRule extends TurnBeginPhaseRule {

        /**
         * Kills recorded since the last turn-begin evaluation.
         */
        private int pendingCount;

        SnarglHunterResourceHandoutRule(Unit unit) {
            super(unit);
        }

        public void handout() {
            pendingCount++;
        }

        @Override
        public List<Effect> eval() {
            if (pendingCount > 0) {
                // e.g. two kills give 8 energy in one increment.
                unit().player().resourcesAvailable.inc(Resources.ResourceType.ENERGY, 4 * pendingCount);
            }
            // Reset unconditionally so each kill is paid out only once.
            pendingCount = 0;
            return Collections.emptyList();
        }

    }

}
