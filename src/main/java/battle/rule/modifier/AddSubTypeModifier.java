/*
 * Adds one fixed subtype to each unit the modifier applies to, and subclasses choose those units
 * by overriding appliesTo. modify changes the given SubTypesValue in place and returns that same
 * object.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.values.SubTypesValue;

import platform.model.entity.card.CardType;

public abstract class AddSubTypeModifier extends SubTypesModifier {
    private final CardType.SubType subType;

    public AddSubTypeModifier(Unit unit, CardType.SubType subType) {
        super(unit);
        this.subType = subType;
    }

    public AddSubTypeModifier(CardType.SubType subType) {
        this.subType = subType;
    }

    @Override
    public SubTypesValue modify(Unit other, ModifierType type, ModifierAttributes attr, SubTypesValue val) {
        val.inc(subType);
        return val;
    }

}
