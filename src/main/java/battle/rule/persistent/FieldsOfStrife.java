/*
 * For 4 rounds, gives each Knight extra AP equal to the number of other units in its row.
 */
package battle.rule.persistent;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class FieldsOfStrife extends PersistentRule {
    public FieldsOfStrife() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new FieldsOfStrifeModifier());
        return Collections.emptyList();
    }

    private static class FieldsOfStrifeModifier extends ModifierRule {
        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAp;
        }

        @Override
        public boolean appliesTo(Unit other) {
            // appliesTo tests only the Knight subtype, with no side check.
            return other.isSubType(CardType.SubType.Knight);
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // Counts every unit in the Knight's row and subtracts 1 for the Knight itself. For
            // example, base 2 AP with three units in the row gives 2 + 3 - 1 = 4, while a lone
            // Knight keeps its AP.
            return val + other.tile().row().unitFilter().count() - 1;
        }
    }
}
