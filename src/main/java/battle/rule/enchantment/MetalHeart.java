/*
 * Makes a creature count as an Automaton and gives it +1 AP for each other Automaton on the board.
 * Two modifiers are added: one gives the unit the Automaton subtype, and the other recomputes its
 * AP from a live count of board units with that subtype.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;
import battle.rule.modifier.actions.AddSubType;
import battle.rule.modifier.targets.atoms.Self;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;

/**
 * The minion is also an Automaton for all purposes and has +1 AP for each other
 * Automaton on the board.
 *
 */
public class MetalHeart extends EnchantmentRule {
    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // This subtype puts the unit itself into the Automaton count below, which is why one is
        // subtracted there.
        add(new Modifier(new Self().init(unit), new AddSubType(CardType.SubType.Automaton)));
        add(new MetalHeartModifier(unit));

        return Collections.emptyList();

    }

    private static class MetalHeartModifier extends SelfModifier {
        public MetalHeartModifier(Unit unit) {
            super(unit);
        }

        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAp;
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // The count includes this unit, so subtracting 1 leaves only the others; three
            // Automatons on the board, this one included, give +2 AP. The count is made on each
            // evaluation, so it follows units entering and leaving.
            return val + board().unitFilter().subType(CardType.SubType.Automaton).count() - 1;
        }
    }
}
