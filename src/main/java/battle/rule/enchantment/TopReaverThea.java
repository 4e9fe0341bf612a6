/*
 * Enchantment that grants 2 energy each time the enchanted unit's Pillage rule fires on idol
 * damage, paid at turn begin. enchant builds the handout rule first and hands it to the pillage
 * rule, which adds 2 to its pending total per trigger. At turn begin the total is added to the
 * owner's available resources and reset.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.event.Pillage;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.Collections;
import java.util.List;

public class TopReaverThea extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        CurrentResourceHandoutRule handoutRule = new CurrentResourceHandoutRule(unit, Resources.ResourceType.ENERGY);
        add(handoutRule);
        add(new TheaPillageRule(unit, handoutRule));
        return Collections.emptyList();
    }

    private static class TheaPillageRule extends Pillage {

        private final CurrentResourceHandoutRule handoutRule;

        public TheaPillageRule(Unit unit, CurrentResourceHandoutRule handoutRule) {
            super(unit);
            this.handoutRule = handoutRule;
        }

        @Override
        public List<Effect> eval(DamageIdol e) {
            handoutRule.handout(2);
            return Collections.emptyList();
        }

    }

    /**
     * Accumulates amounts rather than counts and takes any resource type; e.g. three pillages
     * queue 6 energy, paid out in one step.
     */
    public static class CurrentResourceHandoutRule extends TurnBeginPhaseRule {

        private final Resources.ResourceType resourceType;
        private int pendingCount;

        CurrentResourceHandoutRule(Unit unit, Resources.ResourceType resourceType) {
            super(unit);
            this.resourceType = resourceType;
        }

        public void handout(int amount) {
            pendingCount += amount;
        }

        @Override
        public List<Effect> eval() {
            if (pendingCount > 0) {
                unit().player().resourcesAvailable.inc(resourceType, pendingCount);
            }
            // Cleared every turn begin so each queued amount is paid only once.
            pendingCount = 0;
            return Collections.emptyList();
        }

    }

}
