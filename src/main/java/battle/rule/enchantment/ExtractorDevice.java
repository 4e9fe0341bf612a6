/*
 * Enchantment whose Pillage rule raises the owner's energy output by one each time it is evaluated
 * for a DamageIdol effect; enchant itself returns no effects.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.event.Pillage;

import java.util.Collections;
import java.util.List;

/**
 * When pillaging, your energy output increases.
 */
public class ExtractorDevice extends EnchantmentRule {

    public ExtractorDevice() {
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new PillageIncreaseEnergyBy1(unit));
        return Collections.emptyList();
    }

    private static class PillageIncreaseEnergyBy1 extends Pillage {

        public PillageIncreaseEnergyBy1(Unit unit) {
            super(unit);
        }

        @Override
        public List<Effect> eval(DamageIdol e) {
            // Reads the player through the rule's unit at trigger time and calls inc with no
            // amount on resourcesOutput; nothing here undoes the increase.
            unit().player().resourcesOutput.inc(Resources.ResourceType.ENERGY);
            return Collections.emptyList();
        }

    }
}
