/*
 * Enchantment on any creature that gives +3 HP. It blocks opponent spells and enchantments from
 * selecting the unit unless its HP falls below its card's HP.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncHp;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;
import battle.rule.modifier.attributes.SelectableAttr;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class VerdantVeil extends EnchantmentRule {

    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncHp(unit, 3));
        add(new VerdantVeilModifier(unit));
        return Collections.emptyList();
    }

    private static class VerdantVeilModifier extends NotSelectableByOpponent {

        /**
         * Static set shared by every instance; only spell and enchantment selection is denied.
         */
        private static final EnumSet<NotSelectable.Type> deniedTypes = EnumSet.of(NotSelectable.Type.Spell, NotSelectable.Type.Enchantment);

        private VerdantVeilModifier(Unit unit) {
            super(unit, deniedTypes);
        }

        @Override
        protected boolean isSelectable(Unit other, SelectableAttr attr) {
            // Selectable if the base check allows it or the unit is below card HP; e.g. card HP 4
            // at current 6 stays hidden, and at current 3 becomes selectable.
            return super.isSelectable(other, attr) || other.hp() < other.card.type.hp;
        }

    }

}
