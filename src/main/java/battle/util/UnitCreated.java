/*
 * Base for creation callbacks that always permit creation; subclasses supply onUnitCreated.
 */
package battle.util;

import battle.Unit;

public abstract class UnitCreated implements IUnitCreated {

    @Override
    public boolean canCreate(final Unit unit) {
        return true;
    }
}
