/*
 * Resistance given to units on tiles adjacent to this unit's tile, so it reports itself as not a
 * self modifier.
 */
package battle.rule.modifier;

import battle.Unit;

public class AdjacentResistance extends Resistance {

    public AdjacentResistance(int armor) {
        super(armor);
    }

    @Override
    public boolean appliesTo(Unit p) {
        return unit().tile().isAdjacentTo(p.tile());
    }

    @Override
    public boolean isSelfModifier() {
        return false;
    }

}
