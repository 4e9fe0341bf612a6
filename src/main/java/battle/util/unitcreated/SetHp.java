/*
 * Unit-creation hook that brings a new unit's hp to a fixed amount and produces no effects.
 */
package battle.util.unitcreated;

import battle.Unit;
import battle.effect.Effect;
import battle.util.UnitCreated;

import java.util.Collections;
import java.util.List;

public class SetHp extends UnitCreated {
    private final int amount;

    public SetHp(int amount) {
        this.amount = amount;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        // The change is measured from the card type's base hp: amount 5 with base 3 calls
        // modifyHp(2), so the result is exactly amount only if the unit still has base hp.
        unit.modifyHp(amount - unit.card.type.hp);
        return Collections.emptyList();
    }
}
