/*
 * For the given rounds shields Undead units in two ways. Opponents' spells and enchantments cannot
 * select them, and a separate modifier gives every Undead unit Resistance 1.
 */
package battle.rule.persistent;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.Resistance;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;
import battle.rule.modifier.attributes.SelectableAttr;
import battle.rule.modifier.targets.atoms.SubType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class SanctuaryOfTheLost extends PersistentRule {
    public SanctuaryOfTheLost(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new SanctuaryWardModifier());
        ruleContainer.add(new Modifier(new SubType(CardType.SubType.Undead), new Resistance(1)));
        return Collections.emptyList();
    }

    private static class SanctuaryWardModifier extends NotSelectableByOpponent {
        public SanctuaryWardModifier() {
            // Only the Spell and Enchantment selection types are blocked.
            super(EnumSet.of(NotSelectable.Type.Spell, NotSelectable.Type.Enchantment));
        }

        @Override
        public boolean appliesTo(Unit other) {
            // Accepting every unit here moves the Undead check into isSelectable, where units that
            // are not Undead are answered before the base rule is consulted.
            return true;
        }

        // Only undead units are protected; everything else stays selectable.
        @Override
        protected boolean isSelectable(Unit other, SelectableAttr attr) {
            if (!other.isSubType(CardType.SubType.Undead)) {
                return true;
            }
            // For an Undead unit, the answer comes from the base NotSelectableByOpponent rule with
            // the spell and enchantment types given above.
            return super.isSelectable(other, attr);
        }
    }
}
