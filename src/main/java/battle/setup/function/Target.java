/*
 * Names the two player slots and builds unit filters from them. P1's filter keeps units whose
 * owner's profile equals the P1 player's profile in the game's setup pipe, and P2's filter does
 * the same against the P2 player. other() flips between the slots.
 */
package battle.setup.function;

import battle.Unit;
import battle.util.UnitFilter;

public enum Target {
    P1, P2;

    private static final UnitFilter.IUnitFilter HumanUnitFilter = new UnitFilter.IUnitFilter() {
        @Override
        public boolean include(Unit unit) {
            // Compares profiles with equals, so a unit matches by its owner's profile rather than
            // by which object represents the player.
            return unit.game().setupPipe().getPlayer(P1).profile.equals(unit.player().profile);
        }
    };
    private static final UnitFilter.IUnitFilter AiUnitFilter = new UnitFilter.IUnitFilter() {
        @Override
        public boolean include(Unit unit) {
            return unit.game().setupPipe().getPlayer(P2).profile.equals(unit.player().profile);
        }
    };

    public static UnitFilter human() {
        return new UnitFilter().custom(HumanUnitFilter);
    }

    public static UnitFilter ai() {
        return new UnitFilter().custom(AiUnitFilter);
    }

    public static UnitFilter both() {
        // Adds no custom filter, so it keeps units of both players.
        return new UnitFilter();
    }

    public UnitFilter unitFilter() {
        return new UnitFilter().custom(this == P1 ? HumanUnitFilter : AiUnitFilter);
    }

    public Target other() {
        return this == P1 ? P2 : P1;
    }
}
