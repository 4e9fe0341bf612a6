/*
 * When the unit is removed and its tile is left empty, a new unit of the same card is created on
 * that tile. Every creation passes through RemoveCardWrapper, which takes non-token cards away
 * from the player before running an optional callback. This enchantment passes one shared
 * SetCountdown(1) callback.
 */
package battle.rule.enchantment;

import battle.Game;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.update.SelectableTiles;
import battle.util.CardUtil;
import battle.util.IUnitCreated;
import battle.util.TileSet;
import battle.util.UnitCreated;
import battle.util.UnitUtil;
import battle.util.unitcreated.SetCountdown;

import java.util.Collections;
import java.util.List;

public class RespawnDestroyed extends EnchantmentRule {

    /**
     * One callback instance serves every RespawnDestroyed enchantment.
     */
    private static final IUnitCreated SetCountdownCallback = new SetCountdown(1);

    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new RespawnOnDeath(unit, SetCountdownCallback));
        return Collections.emptyList();
    }

    public static class RespawnOnDeath extends UnitDestroyedRule {

        private final IUnitCreated unitCreated;

        /**
         * The game-only constructors pass a null unit through to init.
         */
        public RespawnOnDeath(Game game) {
            this(game, null);
        }

        public RespawnOnDeath(Game game, IUnitCreated unitCreated) {
            this(game, null, unitCreated);
        }

        public RespawnOnDeath(Unit unit) {
            this(unit, null);
        }

        public RespawnOnDeath(Unit unit, IUnitCreated unitCreated) {
            this(unit.game(), unit, unitCreated);
        }

        private RespawnOnDeath(Game game, Unit unit, IUnitCreated unitCreated) {
            init(game, unit);
            // The wrapper is always installed, even when unitCreated is null, so card removal runs
            // on every respawn.
            this.unitCreated = new RemoveCardWrapper(unitCreated);
        }

        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Respawns only when the tile is empty, so a unit that already holds the spot blocks
            // it.
            return super.isTrigger(e) && e.tile.isEmpty();
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // The removed unit's card and a one-tile set are used, so the copy appears exactly
            // where the unit was removed.
            return UnitUtil.create(game, trigger.unit.card, new TileSet(trigger.tile), unitCreated);
        }

        private static class RemoveCardWrapper extends UnitCreated {

            private final IUnitCreated unitCreated;

            private RemoveCardWrapper() {
                this(null);
            }

            private RemoveCardWrapper(IUnitCreated unitCreated) {
                this.unitCreated = unitCreated;
            }

            @Override
            public List<Effect> onUnitCreated(Unit unit) {
                // Token cards are skipped; for other cards, removeCardFrom is called on the new
                // unit's player with both flags true.
                if (!unit.card.isToken())
                    CardUtil.removeCardFrom(unit.player(), unit.card, true, true);
                // The wrapped callback's effects become the result; without a callback the result
                // is an empty list.
                if (unitCreated != null)
                    return unitCreated.onUnitCreated(unit);
                return Collections.emptyList();
            }
        }
    }
}
