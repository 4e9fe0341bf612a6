/*
 * Raises this unit's attack from the count of Wolf units on the board. For example, three Wolf
 * units give +2, and a single Wolf gives +0.
 */
package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class GreatWolfStrengthModifier extends SelfModifier {

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyAp;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        // One attack per wolf on the board, less one
        return val + board().unitFilter().subType(CardType.SubType.Wolf).count() - 1;
    }
}
