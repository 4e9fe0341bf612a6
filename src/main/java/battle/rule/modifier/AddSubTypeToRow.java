/*
 * Adds its subtype to every unit whose tile is in the same row as this unit's tile, this unit
 * included.
 */
package battle.rule.modifier;

import battle.Unit;

import platform.model.entity.card.CardType;

public class AddSubTypeToRow extends AddSubTypeModifier {

    public AddSubTypeToRow(CardType.SubType subType) {
        super(subType);
    }

    @Override
    public boolean appliesTo(Unit other) {
        return other.tile().position.row == unit().tile().position.row;
    }

}
