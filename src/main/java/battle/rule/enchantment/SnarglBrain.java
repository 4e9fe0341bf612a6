/*
 * Enchantment that adds a self-modifier to the unit's HP, making it 3 higher while its owner's
 * energy output is at least 4.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class SnarglBrain extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new SnarglBrainModifier(unit));
        return Collections.emptyList();
    }

    private static class SnarglBrainModifier extends SelfModifier {

        public SnarglBrainModifier(Unit unit) {
            super(unit);
        }

        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyHp;
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // Output is read again each time HP is computed, so the bonus appears and disappears
            // as output changes; e.g. output 4 with HP 5 gives 8, and output 3 gives 5.
            int energy = unit().player().resourcesOutput.get(Resources.ResourceType.ENERGY);
            return energy >= 4 ? val + 3 : val;
        }

    }

}
