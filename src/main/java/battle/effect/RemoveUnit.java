/*
 * Records a unit leaving its tile, either destroyed or removed, and is built only through the
 * destroy and remove factories. At construction it scans every unit in the game for those reached
 * by the leaving unit's modifier rules that ask for a client update on removal, and keeps those
 * units' tiles.
 */
package battle.effect;

import battle.Game;
import battle.Tile;
import battle.Unit;
import battle.rule.modifier.ModifierRule;

import com.google.common.collect.Lists;

import java.util.List;

public class RemoveUnit extends Effect {

    public enum RemovalType {

        DESTROY, REMOVE;

        public boolean isDestroy() {
            return this == DESTROY;
        }

        public boolean isRemove() {
            return this == REMOVE;
        }
    }

    public final Tile tile;
    public final transient Unit unit;
    public final RemovalType removalType;
    public final List<ModifierAffect> modifierAffects;

    private RemoveUnit(Tile tile, Unit unit, RemovalType removalType) {
        this.tile = tile;
        this.unit = unit;
        this.removalType = removalType;
        this.modifierAffects = getModifierRemovedEffects(unit);
    }

    public static RemoveUnit destroy(Tile tile, Unit unit) {
        return new RemoveUnit(tile, unit, RemovalType.DESTROY);
    }

    public static RemoveUnit remove(Tile tile, Unit unit) {
        return new RemoveUnit(tile, unit, RemovalType.REMOVE);
    }

    private List<ModifierAffect> getModifierRemovedEffects(Unit sourceUnit) {
        Game game = sourceUnit.game();
        if (game.isSimulation()) {
            // Simulated games skip the scan and report null.
            return null;
        }
        List<ModifierAffect> affects = Lists.newArrayList();
        // Walks all units in game order, including the leaving unit itself if it is still listed
        // and one of its rules applies to it.
        for (Unit u : game.allUnits()) {
            for (ModifierRule mr : sourceUnit.modifierRules()) {
                if (mr.updateClientIfRemoved() && mr.appliesTo(u)) {
                    affects.add(new ModifierAffect(u.tile()));
                    // One matching rule is enough; the break moves on to the next unit, so two
                    // matching rules on the same unit still add its tile once.
                    break;
                }
            }
        }
        // An empty result becomes null, so readers must treat null as no affected units.
        return affects.isEmpty() ? null : affects;
    }

    private static class ModifierAffect {

        public final Tile tile;

        public ModifierAffect(Tile tile) {
            this.tile = tile;
        }
    }

}
