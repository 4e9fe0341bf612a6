/*
 * Adds its subtype only to the unit that carries the modifier, as decided by isSelf.
 */
package battle.rule.modifier;

import battle.Unit;

import platform.model.entity.card.CardType;

public class AddSubTypeSelfModifier extends AddSubTypeModifier {

    public AddSubTypeSelfModifier(Unit unit, CardType.SubType subType) {
        super(unit, subType);
    }

    @Override
    public boolean appliesTo(Unit other) {
        return isSelf(other);
    }

}
