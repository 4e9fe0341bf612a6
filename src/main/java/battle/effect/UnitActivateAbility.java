/*
 * Records the unit on a tile activating an ability, with an optional name.
 */
package battle.effect;

import battle.Tile;

public class UnitActivateAbility extends Effect {

    private final Tile unit;
    private final String name;

    public UnitActivateAbility(Tile unitTile) {
        // Without a name the stored name is null, so name() can return null.
        this(unitTile, null);
    }

    public UnitActivateAbility(Tile unitTile, String name) {
        this.unit = unitTile;
        this.name = name;
    }

    public Tile tile() {
        return this.unit;
    }

    public String name() {
        return this.name;
    }
}
